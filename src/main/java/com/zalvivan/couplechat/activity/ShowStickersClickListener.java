/*
 * Shows the sticker panel and hides the soft keyboard using the window token of the view that has
 * focus; with no focused view the keyboard step is skipped.
 */
package com.zalvivan.couplechat.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowStickersClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ShowStickersClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.setVisibility(View.VISIBLE);
        View view_hide = activity.getCurrentFocus();
        if (view_hide != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view_hide.getWindowToken(), 0);
        }
    }
}
