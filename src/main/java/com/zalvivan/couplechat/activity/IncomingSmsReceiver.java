/*
 * Runs once for each incoming SMS broadcast and reads the partner's number and name from the
 * default SharedPreferences every time, so a partner edited in setup applies from the next SMS.
 * Only the first message decoded from the intent is inspected. The ccrunning flag alone decides
 * between the two outputs, and the receiver never writes anything back.
 */
package com.zalvivan.couplechat.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import com.zalvivan.couplechat.R;

/**
 * Declared in the manifest for SMS_RECEIVED. An SMS from the partner reaches the running chat as
 * the local "smsReceive" broadcast, or else posts notification 722016, which opens the chat. An
 * SMS from any other number is ignored.
 */
public class IncomingSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String phoneNumber = preferences.getString("pphone", "ERROR");
        SmsMessage sms = Telephony.Sms.Intents.getMessagesFromIntent(intent)[0];
        // The partner is matched as ChatActivity matches the thread's address.
        if (!sms.getOriginatingAddress().replaceAll(" ", "").contains(phoneNumber.substring(2))) {
            return;
        }
        if (preferences.getBoolean("ccrunning", false)) {
            // The broadcast carries no extras, so whatever receives it must reread the SMS store
            // to see the new message.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("smsReceive"));
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a notification posted to a channel that does not exist is not
                // shown, so the channel is created first. Creating it again on later SMS is
                // harmless.
                notificationManager.createNotificationChannel(new NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The same request code and intent map to one PendingIntent on every SMS, and the
            // immutable flag keeps the intent as built here.
            PendingIntent openChat = PendingIntent.getActivity(context, 0,
                    new Intent(context, ChatActivity.class), PendingIntent.FLAG_IMMUTABLE);
            // The fixed id makes each new SMS replace the previous notification instead of
            // stacking. Auto-cancel removes it once it is tapped.
            notificationManager.notify(722016, new NotificationCompat.Builder(context, "messages")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(preferences.getString("pname", ""))
                    .setContentText(sms.getMessageBody())
                    .setContentIntent(openChat)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
