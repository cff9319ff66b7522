/*
 * Handler for the settings edit row: it sets "success" to false, opens MainActivity and finishes
 * settings. ChatActivity's onCreate stores "success" as true again whenever "pphone" is set.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.view.View;

import com.zalvivan.couplechat.MainActivity;

class LogoutClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.preferences.edit().putBoolean("success", false).apply();
        activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
        activity.finish();
    }
}
