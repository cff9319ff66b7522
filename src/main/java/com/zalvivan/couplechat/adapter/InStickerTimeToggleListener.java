/*
 * Toggles the incoming time label of its bound row between VISIBLE and INVISIBLE when the incoming
 * sticker is tapped.
 */
package com.zalvivan.couplechat.adapter;

import android.view.View;

class InStickerTimeToggleListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatViewHolder holder;

    InStickerTimeToggleListener(ChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any state but INVISIBLE, GONE included, becomes INVISIBLE on a tap.
        if (holder.inTime.getVisibility() == View.INVISIBLE) {
            holder.inTime.setVisibility(View.VISIBLE);
        } else {
            holder.inTime.setVisibility(View.INVISIBLE);
        }
    }
}
