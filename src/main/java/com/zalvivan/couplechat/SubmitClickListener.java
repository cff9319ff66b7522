/*
 * Validates the name and phone fields on submit, saves them, and hands off to MainActivity's
 * permission check or disclaimer.
 */
package com.zalvivan.couplechat;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.zalvivan.couplechat.activity.ChatActivity;

class SubmitClickListener implements View.OnClickListener {

    final MainActivity activity;

    SubmitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = "" + activity.nameField.getText().toString();
        String phone = "" + activity.phoneField.getText().toString();
        // An empty name is rejected first, so the phone rule only runs once a name is given.
        if (name.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "Enter your partner's name.", Toast.LENGTH_LONG).show();
        } else if (phone.trim().startsWith("09")) {
            // Only the "09" prefix is checked, after trimming; for example " 09 123 4567" passes
            // and is saved as "091234567" because every space is removed.
            activity.preferences.edit()
                    .putString("pphone", phone.replaceAll(" ", ""))
                    .putString("pname", name)
                    .apply();
            // Before Marshmallow, READ_SMS is granted at install, so the permission step is
            // skipped and only the disclaimer flag decides.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                activity.checkSmsPermission();
            } else {
                if (activity.preferences.getBoolean("warnedtheusers", false)) {
                    activity.startActivity(new Intent(activity.getBaseContext(), ChatActivity.class));
                } else {
                    activity.showWarning();
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Wrong number format. Use 091234567 format.", Toast.LENGTH_LONG).show();
        }
    }
}
