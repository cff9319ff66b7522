/*
 * Sends a tapped sticker as "(sticker" plus a zero-width space and its number; for example, the
 * third item of set 2 gives 2 + 1 + 15 = 18.
 */
package com.zalvivan.couplechat.activity;

import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    StickerItemClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.sendSms("(sticker\u200b" + (position + 1 + activity.stickerOffset));
    }
}
