/*
 * Per-row holder for a theme's icon and label views, stored as a view tag by ThemeAdapter.
 */
package com.zalvivan.couplechat.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {

    final ThemesActivity activity;

    ImageView icon;
    TextView label;

    ThemeViewHolder(ThemesActivity themesActivity) {
        activity = themesActivity;
    }
}
