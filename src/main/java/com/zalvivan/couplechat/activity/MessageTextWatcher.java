/*
 * Keeps the chat's send button in step with the message input: its icon and its enabled state both
 * follow whether the text is empty.
 */
package com.zalvivan.couplechat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvivan.couplechat.R;

/**
 * Enables send while the input holds text and disables it when the input is emptied.
 */
class MessageTextWatcher implements TextWatcher {

    final ChatActivity activity;

    MessageTextWatcher(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including the chat clearing the input after a send, so send is
        // disabled again at that point.
        boolean hasText = editable.length() > 0;
        activity.sendButton.setImageResource(hasText ? R.drawable.icn_send : R.drawable.icn_send_disable);
        activity.sendButton.setEnabled(hasText);
    }
}
