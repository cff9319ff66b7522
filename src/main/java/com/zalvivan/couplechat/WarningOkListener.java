/*
 * Handles the disclaimer's Ok button: it stores "warnedtheusers" as true, so later submits skip
 * the dialog, and then opens ChatActivity.
 */
package com.zalvivan.couplechat;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalvivan.couplechat.activity.ChatActivity;

class WarningOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    WarningOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // later reads see true.
        activity.preferences.edit().putBoolean("warnedtheusers", true).apply();
        activity.startActivity(new Intent(activity.getBaseContext(), ChatActivity.class));
    }
}
