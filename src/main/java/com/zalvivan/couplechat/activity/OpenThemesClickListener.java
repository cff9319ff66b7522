/*
 * Opens ThemesActivity from the settings theme row; settings stays open underneath while a theme
 * is picked.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.view.View;

class OpenThemesClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenThemesClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getBaseContext(), ThemesActivity.class));
    }
}
