/*
 * Fills a grid with sticker images from a list of drawable resource ids, reusing each inflated
 * sticker_grid_item through a StickerViewHolder kept in the view tag.
 */
package com.zalvivan.couplechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvivan.couplechat.R;

import java.util.List;

public class StickerAdapter extends ArrayAdapter {

    private Context context;

    /**
     * The list must hold Integer resource ids, since getView casts each item to Integer.
     */
    public StickerAdapter(Context context, List drawables) {
        super(context, R.layout.sticker_grid_item, drawables);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StickerViewHolder holder = null;
        // Only a fresh row inflates the layout and looks up its image view; recycled rows take the
        // holder from their tag.
        if (convertView == null) {
            /*Inflate the grid layout */
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.sticker_grid_item, null);
            holder = new StickerViewHolder(this);
            /*Holder for sticker image*/
            holder.image = convertView.findViewById(R.id.sticker_view);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        Integer drawable = (Integer) this.getItem(position);
        // Setting the id replaces whatever image the recycled row showed before.
        holder.image.setImageResource(drawable);
        return convertView;
    }
}
