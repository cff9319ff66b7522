/*
 * Opens TOUActivity from the settings terms row; settings is not finished, so back returns to it.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.view.View;

class OpenTouClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenTouClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getBaseContext(), TOUActivity.class));
    }
}
