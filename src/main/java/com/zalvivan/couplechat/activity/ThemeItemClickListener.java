/*
 * Stores the tapped position as "smstheme", which ChatActivity uses as an index into
 * ChatAssets.backgroundIds. It then starts ChatActivity, whose onCreate applies that background,
 * and closes the theme list.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    final ThemesActivity activity;

    ThemeItemClickListener(ThemesActivity themesActivity) {
        activity = themesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.preferences.edit().putInt("smstheme", position).apply();
        activity.startActivity(new Intent(activity.getBaseContext(), ChatActivity.class));
        activity.finish();
    }
}
