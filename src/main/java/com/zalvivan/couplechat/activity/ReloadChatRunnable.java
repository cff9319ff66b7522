/*
 * Delayed task posted by sendSms three seconds after a sticker send; it runs refreshMessages.
 */
package com.zalvivan.couplechat.activity;

class ReloadChatRunnable implements Runnable {

    final ChatActivity activity;

    ReloadChatRunnable(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
