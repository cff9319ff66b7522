/*
 * Posted by refreshMessages one second later while fewer rows than messageCount were loaded.
 */
package com.zalvivan.couplechat.activity;

class ReloadRetryRunnable implements Runnable {

    final ChatActivity activity;

    ReloadRetryRunnable(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
