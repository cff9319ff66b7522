/*
 * Handles local "smsReceive" broadcasts while ChatActivity is started. It raises messageCount to
 * one more than the rows shown, so refreshMessages keeps retrying until the new message loads, and
 * it vibrates for 300 ms after the first reload attempt returns.
 */
package com.zalvivan.couplechat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

class SmsReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    SmsReceiver(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("receive", "receiver");
        activity.messageCount = activity.messages.size() + 1;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        activity.refreshMessages();
        vibrator.vibrate(300L);
    }
}
