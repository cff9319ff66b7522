/*
 * Caches one chat_bubble row's child views, paired as incoming and outgoing, so ChatAdapter and
 * the toggle listeners reach them without lookups.
 */
package com.zalvivan.couplechat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChatViewHolder {
    final ChatAdapter adapter;

    ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView inText, outText, inTime, outTime;
    public ImageView inSticker, outSticker;
    public LinearLayout inLayout, outLayout;
}
