/*
 * Toggles the incoming time label of its bound row between VISIBLE and INVISIBLE when the incoming
 * text is tapped.
 */
package com.zalvivan.couplechat.adapter;

import android.view.View;

class InTextTimeToggleListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatViewHolder holder;

    InTextTimeToggleListener(ChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE rather than GONE keeps the label's space, so the bubble does not shift when
        // the time is toggled.
        if (holder.inTime.getVisibility() == View.INVISIBLE) {
            holder.inTime.setVisibility(View.VISIBLE);
        } else {
            holder.inTime.setVisibility(View.INVISIBLE);
        }

    }
}
