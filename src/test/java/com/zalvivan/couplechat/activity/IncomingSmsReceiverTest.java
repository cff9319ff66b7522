/*
 * Delivers real SMS_RECEIVED broadcasts to the manifest receiver and checks both of its paths
 * against a chat opened by AppStart. While the chat runs, the partner's SMS reaches the list and
 * vibrates the phone; once the chat is paused, it posts the notification instead. The receiver
 * only signals, so a test that expects a new row also stores the message itself.
 */
package com.zalvivan.couplechat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Telephony;
import android.widget.ListView;

import com.zalvivan.couplechat.AppStart;
import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.phone.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsReceiverTest {

    Application application;
    NotificationManager notifications;
    Vibrator vibrator;
    ActivityController<ChatActivity> chat;
    ListView list;

    @Before
    public void setUp() {
        StandInPhone.switchOn();
        application = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        chat = AppStart.openChat();
        list = chat.get().findViewById(R.id.chats);
    }

    /** SMS_RECEIVED as the radio broadcasts it: one 3GPP SMS-DELIVER PDU, text in UCS-2. */
    private void receive(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The leading + is dropped, and the 0x91 type byte carries it instead.
        String digits = from.substring(1);
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The length is the count of digits, not of bytes: 11 for +95912345678.
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits are packed two per byte, low nibble first, with F padding an odd count. For
        // example, 95 becomes 0x59 and the final 8 becomes 0xF8.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | digits.charAt(i) - '0');
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00}); // 2026-12-15 12:00:00
        // Big-endian UTF-16 gives the UCS-2 byte order. The length byte counts bytes, so Hello?
        // gives 12.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.writeBytes(text);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
        application.sendBroadcast(intent);
        // Idling the main looper runs the receiver, and whatever it triggers, before the test
        // checks anything.
        shadowOf(application.getMainLooper()).idle();
    }

    @Test
    public void partnersSmsReachesTheRunningChatOrTheNotification() {
        // The message is stored first because the chat learns of the SMS only through the store.
        StandInPhone.store("+95912345678", 5000, 1, "Are you there?", 3);
        receive("+95912345678", "Are you there?");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(300L, shadowOf(vibrator).getMilliseconds());
        assertNull(shadowOf(notifications).getNotification(722016));

        // Pausing the chat switches the receiver to the notification path.
        chat.pause();
        receive("+95912345678", "Hello?");
        Notification notification = shadowOf(notifications).getNotification(722016);
        assertEquals("Hello?", shadowOf(notification).getContentText().toString());
        // The notification's saved intent is built into a ChatActivity, as a tap would do. Opening
        // it leaves no notification 722016.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(ChatActivity.class, open).setup();
        assertNull(shadowOf(notifications).getNotification(722016));
    }

    @Test
    public void otherNumbersSmsChangesNothing() {
        receive("+95977777777", "Wrong number");
        // Two seconds of looper time give any delayed reaction a chance to show before the test
        // checks that nothing changed.
        shadowOf(application.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, chat.get().messageCount);

        chat.pause();
        receive("+95977777777", "Wrong number");
        assertNull(shadowOf(notifications).getNotification(722016));
    }
}
