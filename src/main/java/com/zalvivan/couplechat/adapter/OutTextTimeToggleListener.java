/*
 * Toggles the outgoing time label of its bound row between VISIBLE and INVISIBLE when the outgoing
 * text is tapped.
 */
package com.zalvivan.couplechat.adapter;

import android.view.View;

class OutTextTimeToggleListener implements View.OnClickListener {

    final ChatAdapter adapter;
    final ChatViewHolder holder;

    OutTextTimeToggleListener(ChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE keeps the label's space in the layout, so the bubble stays in place as the
        // time appears and disappears.
        if (holder.outTime.getVisibility() == View.INVISIBLE) {
            holder.outTime.setVisibility(View.VISIBLE);
        } else {
            holder.outTime.setVisibility(View.INVISIBLE);
        }
    }
}
