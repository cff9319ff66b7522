/*
 * Delayed task posted by send three seconds after a text send; it runs refreshMessages.
 */
package com.zalvivan.couplechat.activity;

class ReloadAfterSendRunnable implements Runnable {

    final ChatActivity activity;

    ReloadAfterSendRunnable(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
