/*
 * List adapter for ThemesActivity that shows each theme's icon and label. It inflates theme_item
 * only when no view is passed in to reuse, and keeps that row's two views in a ThemeViewHolder
 * stored as the view's tag.
 */
package com.zalvivan.couplechat.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ThemeOption;

import java.util.List;

class ThemeAdapter extends ArrayAdapter {

    final ThemesActivity activity;

    ThemeAdapter(ThemesActivity themesActivity, Context context, int resource, List objects) {
        super(context, resource, objects);
        activity = themesActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ThemeViewHolder viewHolder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.theme_item, null);
            viewHolder = new ThemeViewHolder(activity);
            viewHolder.icon = view.findViewById(R.id.iv);
            viewHolder.label = view.findViewById(R.id.tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) view.getTag();
        }
        viewHolder.icon.setImageDrawable(((ThemeOption) activity.themes.get(position)).icon);
        viewHolder.label.setText(((ThemeOption) activity.themes.get(position)).label);
        return view;
    }
}
