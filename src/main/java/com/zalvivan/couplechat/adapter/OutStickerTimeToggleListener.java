/*
 * Toggles the outgoing time label of its bound row between VISIBLE and INVISIBLE when the outgoing
 * sticker is tapped.
 */
package com.zalvivan.couplechat.adapter;

import android.view.View;

class OutStickerTimeToggleListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatViewHolder holder;

    OutStickerTimeToggleListener(ChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any state but INVISIBLE, GONE included, becomes INVISIBLE on a tap.
        if (holder.outTime.getVisibility() == View.INVISIBLE) {
            holder.outTime.setVisibility(View.VISIBLE);
        } else {
            holder.outTime.setVisibility(View.INVISIBLE);
        }
    }
}
