/*
 * Selects the adapter's last row so the list shows its end; with an empty adapter the index is -1.
 */
package com.zalvivan.couplechat.activity;

class ScrollToBottomRunnable implements Runnable {

    final ChatActivity activity;

    ScrollToBottomRunnable(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.adapter.getCount() - 1);
    }
}
