/*
 * Click handler on ChatActivity's message input; a tap there hides the sticker panel.
 */
package com.zalvivan.couplechat.activity;

import android.view.View;

class HideStickersClickListener implements View.OnClickListener {

    final ChatActivity activity;

    HideStickersClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerView.setVisibility(View.GONE);
    }
}
