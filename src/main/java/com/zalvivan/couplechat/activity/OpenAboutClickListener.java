/*
 * Opens AboutActivity from the settings about row; settings is not finished, so back returns to
 * it.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenAboutClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getBaseContext(), AboutActivity.class));
    }
}
