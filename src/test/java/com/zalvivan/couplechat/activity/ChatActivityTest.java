/*
 * Exercises ChatActivity from the state AppStart leaves it in: the partner's thread loaded, the
 * theme background applied, text and sticker sending, a failed send, and the sticker panel's back
 * handling. Rows are inflated through the list's adapter rather than read from the screen, so each
 * check sees what getView builds for that position.
 */
package com.zalvivan.couplechat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivan.couplechat.AppStart;
import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ChatMessage;
import com.zalvivan.couplechat.phone.StandInPhone;
import com.zalvivan.couplechat.resources.ChatAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    ChatActivity chat;
    ListView list;

    @Before
    public void setUp() {
        StandInPhone.switchOn();
        // The theme index is stored before the chat opens, so the background the chat reads at
        // creation is index 2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("smstheme", 2).apply();
        chat = AppStart.openChat().get();
        list = chat.findViewById(R.id.chats);
    }

    /** The bubble of a row, as the list draws it. */
    private View row(int position) {
        // A null convertView makes the adapter inflate a new row on every call, so clicks on one
        // returned row do not affect another.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void conversationShowsThePartnersThreadOldestFirst() {
        assertEquals("Mya", chat.getSupportActionBar().getTitle());
        assertSame(chat.getResources().getDrawable(ChatAssets.backgroundIds[2]).getConstantState(),
                list.getBackground().getConstantState());
        // The message from another number in thread 4 is left out. The three rows are thread 3
        // ordered by date 1000, 2000, 3000: Hi, then Hello, then the sticker.
        assertEquals(3, list.getAdapter().getCount());

        View received = row(0);
        assertEquals(View.VISIBLE, received.findViewById(R.id.llin).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.llout).getVisibility());
        assertEquals("Hi", ((TextView) received.findViewById(R.id.tvin)).getText().toString());
        TextView time = received.findViewById(R.id.timein);
        // Only the AM/PM suffix is checked, because the clock digits depend on the time zone.
        assertTrue(time.getText().toString().endsWith("AM") || time.getText().toString().endsWith("PM"));
        received.findViewById(R.id.tvin).performClick();
        assertEquals(View.INVISIBLE, time.getVisibility());
        received.findViewById(R.id.tvin).performClick();
        assertEquals(View.VISIBLE, time.getVisibility());

        View sent = row(1);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.llout).getVisibility());
        assertEquals("Hello", ((TextView) sent.findViewById(R.id.tvout)).getText().toString());
        sent.findViewById(R.id.tvout).performClick();
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.timeout).getVisibility());

        // The body ending in 3 resolves to sticker3, which is shown as an image with the text view
        // gone.
        View sticker = row(2);
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.ivStickerIn).getVisibility());
        assertEquals(View.GONE, sticker.findViewById(R.id.tvin).getVisibility());
        sticker.findViewById(R.id.ivStickerIn).performClick();
        assertEquals(View.INVISIBLE, sticker.findViewById(R.id.timein).getVisibility());
    }

    @Test
    public void sendTextShowsItPendingThenSent() {
        TextView input = chat.findViewById(R.id.etMessage);
        View send = chat.findViewById(R.id.send);
        // Send starts disabled while the input is empty; typing enables it through
        // MessageTextWatcher.
        assertFalse(send.isEnabled());
        input.setText("See you");
        assertTrue(send.isEnabled());

        send.performClick();
        // Text goes out as a multipart SMS to the stored local number.
        assertEquals(AppStart.PARTNER, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("See you", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));
        // Clearing the input after sending runs the watcher again, which disables send.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals(4, list.getAdapter().getCount());
        // Until the store holds the sent copy, the new row is drawn with the pending bubble.
        assertSame(chat.getResources().getDrawable(R.drawable.bubble_out_pending).getConstantState(),
                row(3).findViewById(R.id.tvout).getBackground().getConstantState());

        // Storing the sent copy in thread 3 and advancing the looper by three seconds lets the
        // chat reread the thread. The stored copy replaces the pending row instead of adding a
        // fifth.
        StandInPhone.store(AppStart.PARTNER, 4000, 2, "See you", 3);
        shadowOf(chat.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("See you", ((TextView) row(3).findViewById(R.id.tvout)).getText().toString());
        assertSame(chat.getResources().getDrawable(R.drawable.bubble_out).getConstantState(),
                row(3).findViewById(R.id.tvout).getBackground().getConstantState());
    }

    @Test
    public void failedSendPutsTheTextBack() {
        // Changing the manager's mSubId this way makes the send fail. The test then checks that
        // the text is kept, a toast shows, and no row is added.
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", SubscriptionManager.DEFAULT_SUBSCRIPTION_ID);
        TextView input = chat.findViewById(R.id.etMessage);
        input.setText("See you");
        chat.findViewById(R.id.send).performClick();
        assertEquals("See you", input.getText().toString());
        assertEquals("SMS faild, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void stickersOpenPickSendAndClose() {
        View panel = chat.findViewById(R.id.stickerView);
        GridView grid = chat.findViewById(R.id.stickers_list);
        chat.findViewById(R.id.stickerBtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(ChatAssets.previewStickerIds1[0], grid.getAdapter().getItem(0));

        ArrayList<View> buttons = new ArrayList<>();
        panel.findViewsWithText(buttons, "Set 2", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(ChatAssets.previewStickerIds2[0], grid.getAdapter().getItem(0));
        // Item 0 of set 2 goes out as the prefix plus 16 in a single-part SMS, so sticker
        // numbering continues from set 1.
        grid.performItemClick(null, 0, 0);
        assertEquals(ChatMessage.STICKER_PREFIX + "16", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        View sent = row(3);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.ivStickerOut).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.tvout).getVisibility());

        // Back first closes an open panel without finishing the chat. Tapping the input also
        // closes the panel. Only back with the panel already closed finishes the chat.
        chat.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(chat.isFinishing());
        chat.findViewById(R.id.stickerBtn).performClick();
        chat.findViewById(R.id.etMessage).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatOpensBeforeAnySmsWithThePartner() {
        // A partner number with no SMS, together with a cleared thread_id, leaves the new chat
        // nothing to list; it must still open, with zero rows.
        PreferenceManager.getDefaultSharedPreferences(chat).edit()
                .putString("pphone", "0911111111").remove("thread_id").apply();
        ChatActivity empty = Robolectric.setupActivity(ChatActivity.class);
        assertEquals(0, ((ListView) empty.findViewById(R.id.chats)).getAdapter().getCount());
    }
}
