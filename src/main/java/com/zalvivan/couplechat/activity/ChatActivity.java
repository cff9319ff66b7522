/*
 * Shows one SMS conversation with a single partner whose name and number come from the default
 * shared preferences, and sends typed text or stickers to that number. On create it finds the
 * conversation's thread id, caches it under "thread_id", queries ChatAssets.smsUri for that thread
 * and fills the list by walking the cursor from its last row back to its first. Each successful
 * send adds a pending row at once and schedules refreshMessages three seconds later. SmsReceiver
 * is registered between onStart and onStop for local "smsReceive" broadcasts and also calls
 * refreshMessages. messageCount holds how many rows a refresh should find, and refreshMessages
 * retries every second until the reloaded list reaches it.
 */
package com.zalvivan.couplechat.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivan.couplechat.MainActivity;
import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.adapter.ChatAdapter;
import com.zalvivan.couplechat.adapter.StickerAdapter;
import com.zalvivan.couplechat.model.ChatMessage;
import com.zalvivan.couplechat.resources.ChatAssets;
import com.zalvivan.couplechat.resources.MessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ChatActivity extends AppCompatActivity {

    /**
     * Rows shown by adapter; refreshMessages compares this list's size with messageCount to decide
     * whether to retry.
     */
    ArrayList messages = new ArrayList<>();
    ChatAdapter adapter;
    ListView messageList;
    AppCompatImageButton sendButton;
    EditText messageInput;
    SharedPreferences preferences;
    AppCompatImageButton stickerButton;
    View stickerView;

    /**
     * Open cursor over the partner's thread: refreshMessages closes and replaces it, and onDestroy
     * closes it.
     */
    Cursor cursor;
    /**
     * Thread id read from preferences or found by scanning in onCreate; it keeps the string
     * "error" when no message matched the partner's number.
     */
    String threadId;
    /**
     * Partner number from "pphone". Address matching elsewhere uses it without its first two
     * characters.
     */
    String phoneNumber;
    BroadcastReceiver smsReceiver;


    /**
     * Added to the 1-based grid position to form the sticker number sent: 0 for set 1 and 15 for
     * set 2.
     */
    int stickerOffset = 0;
    /**
     * Minimum number of rows a refresh must load before it stops retrying. Each successful local
     * send sets it to messages.size(), and SmsReceiver sets it to that size plus one.
     */
    int messageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().setTitle(preferences.getString("pname", ""));
        // A missing "pphone" yields "ERROR", which starts MainActivity with a toast; otherwise
        // "success" is stored as true. The rest of setup runs in both cases.
        phoneNumber = preferences.getString("pphone", "ERROR");
        if (phoneNumber.equals("ERROR")) {
            Toast.makeText(this, "Wrong phone number", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getBaseContext(), MainActivity.class));
        } else {
            preferences.edit().putBoolean("success", true).apply();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(722016);
        stickerButton = findViewById(R.id.stickerBtn);
        stickerView = findViewById(R.id.stickerView);
        messageInput = findViewById(R.id.etMessage);
        sendButton = findViewById(R.id.send);

        // Initial send-button state: enabled with the active icon only when the input already
        // holds text.
        if (("" + messageInput.getText().toString()).length() > 0) {
            sendButton.setImageResource(R.drawable.icn_send);
            sendButton.setEnabled(true);
        } else {
            sendButton.setImageResource(R.drawable.icn_send_disable);
            sendButton.setEnabled(false);
        }
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        messageList = findViewById(R.id.chats);
        // The theme index from "smstheme" (0 if unset) picks the list background;
        // ThemeItemClickListener stores the tapped list position there, so the two arrays share
        // indexes.
        messageList.setBackgroundDrawable(getResources().getDrawable(ChatAssets.backgroundIds[preferences.getInt("smstheme", 0)]));
        String[] smsColumns = new String[]{"address", "date", "type", "body", "thread_id"};
        threadId = preferences.getString("thread_id", "error");
        // Look up the partner's conversation thread once and remember it
        if (threadId.equals("error")) {
            // Walks all messages from the last row back and takes the first whose address, with
            // spaces removed, contains phoneNumber minus its first two characters; column 4 is
            // thread_id. For example, "0912345" is matched as "12345". A number shorter than two
            // characters makes substring throw.
            Cursor smsCursor = getContentResolver().query(ChatAssets.smsUri, smsColumns, null, null, null);
            smsCursor.moveToLast();
            for (int i = 0; i < smsCursor.getCount(); i++) {
                if (smsCursor.getString(smsCursor.getColumnIndexOrThrow("address")).replaceAll(" ", "").contains(phoneNumber.substring(2))) {
                    preferences.edit().putString("thread_id", smsCursor.getString(4)).apply();
                    threadId = smsCursor.getString(4);
                    break;
                }
                smsCursor.moveToPrevious();
            }
            smsCursor.close();
        }
        // Loads only this thread's rows. loadMessages below depends on the cursor being placed on
        // its last row first.
        cursor = getContentResolver().query(ChatAssets.smsUri, smsColumns, "thread_id=?", new String[]{threadId}, null);
        cursor.moveToLast();
        adapter = new ChatAdapter(this, 0, messages);
        messageList.setAdapter(adapter);
        loadMessages();
        smsReceiver = new SmsReceiver(this);
        stickerButton.setOnClickListener(new ShowStickersClickListener(this));
        messageInput.setOnClickListener(new HideStickersClickListener(this));
        // The sticker grid starts on set 1.
        loadStickers(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(getBaseContext(), SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the sticker grid with one of two preview sets, sets the credit text and sets
     * stickerOffset, so StickerItemClickListener sends 1, 2, … for set 1 and 16, 17, … for set 2.
     * Any other part leaves the grid empty and keeps the previous stickerOffset and text.
     */
    private void loadStickers(int part) {

        GridView stickersList = findViewById(R.id.stickers_list);
        ArrayList stickerIds = new ArrayList<>();
        TextView tv = findViewById(R.id.stickerCreator);

        if (part == 1) {
            stickerOffset = 0;
            stickerIds = new ArrayList<>(Arrays.asList(ChatAssets.previewStickerIds1));
            tv.setText("Pauk Si and Pudding stickers by Lee Morgan");
        } else if (part == 2) {
            stickerOffset = 15;
            stickerIds = new ArrayList<>(Arrays.asList(ChatAssets.previewStickerIds2));
            tv.setText("Rage face stickers by Kim Taylor");
        }

        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerIds);

        stickersList.setAdapter(stickerAdapter);
        stickersList.setOnItemClickListener(new StickerItemClickListener(this));
    }

    /**
     * Reads getCount() rows, stepping backwards from the cursor's current position, so the cursor
     * must already be on its last row, as onCreate leaves it. Each row becomes a ChatMessage with
     * date, body and a sender taken from the "type" column; status is left unset.
     */
    private void loadMessages() {
        for (int i = 0; i < cursor.getCount(); i++) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
            chatMessage.sender = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            chatMessage.message = cursor.getString(cursor.getColumnIndexOrThrow("body"));
            adapter.add(chatMessage);
            cursor.moveToPrevious();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posted to the list's queue so the jump to the last row runs after the current UI work,
     * including the adapter swap in refreshMessages.
     */
    private void scrollToBottom() {
        messageList.post(new ScrollToBottomRunnable(this));
    }

    /**
     * Sends a single-part SMS, as used for stickers, where send splits text into parts. On success
     * a pending row (status "P", sender "2", the provider's type code for sent messages) is shown
     * and messageCount becomes the new list size. On failure the text goes back into the input
     * with a toast. The three-second refresh is scheduled in both cases.
     */
    public void sendSms(String textMessage) {
        ChatMessage chatMessage = new ChatMessage();
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNumber, null, textMessage, null, null);
            chatMessage.status = "P";
            chatMessage.message = textMessage;
            chatMessage.sender = "2";
            messages.add(chatMessage);
            messageCount = messages.size();
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            adapter.notifyDataSetChanged();
            messageInput.setText(textMessage);
            Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
        }
        new Handler().postDelayed(new ReloadChatRunnable(this), 3000L);
    }

    /**
     * Closes the old cursor, queries the thread again and walks it from the last row back, keeping
     * only rows whose address contains phoneNumber minus its first two characters. If messages
     * then holds fewer rows than messageCount (say 10 against 11 just after a send), it runs again
     * in one second. Otherwise it attaches a new ChatAdapter over messages and scrolls to the end.
     */
    public void refreshMessages() {
        messages.clear();
        cursor.close();
        String[] smsColumns = new String[]{"address", "date", "type", "body"};
        cursor = getContentResolver().query(ChatAssets.smsUri, smsColumns, "thread_id=?", new String[]{threadId}, null);
        cursor.moveToLast();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.getString(cursor.getColumnIndexOrThrow("address")).replaceAll(" ", "").contains(phoneNumber.substring(2))) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                chatMessage.sender = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                chatMessage.message = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                adapter.add(chatMessage);
            }
            cursor.moveToPrevious();
        }
        // Retry shortly while the expected messages are not yet in the provider
        if (messages.size() < messageCount) {
            new Handler().postDelayed(new ReloadRetryRunnable(this), 1000L);
        } else {
            adapter = new ChatAdapter(this, 0, messages);
            messageList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * Back first closes the sticker panel whenever it is not GONE, including INVISIBLE. Only when
     * the panel is already GONE does the activity handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (stickerView.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            stickerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // "ccrunning" is true only between onResume and onPause, so the preference records whether
        // the chat is in the foreground.
        preferences.edit().putBoolean("ccrunning", false).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the thread whenever the chat returns to the foreground, so messages stored while
        // it was paused appear.
        refreshMessages();
        preferences.edit().putBoolean("ccrunning", true).apply();
    }

    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only while the activity is started, so "smsReceive"
        // broadcasts sent while it is stopped are not delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver, new IntentFilter("smsReceive"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
        super.onStop();
    }

    /**
     * Converts the typed text according to "rabbitblah" (1 with MessageCodec.toUnicode, 2 with
     * toZawgyi, any other value unchanged), splits it with divideMessage and sends the parts as
     * one multipart SMS. The input is cleared only after a successful send; on failure it gets the
     * converted text, not the typed original. The pending row, messageCount and three-second
     * refresh work as in sendSms.
     */
    public void send(View v) {
        String textMessage = messageInput.getText().toString();
        if (preferences.getInt("rabbitblah", 0) == 1) {
            textMessage = MessageCodec.toUnicode(textMessage);
        } else if (preferences.getInt("rabbitblah", 0) == 2) {
            textMessage = MessageCodec.toZawgyi(textMessage);
        }

        ChatMessage chatMessage = new ChatMessage();
        try {
            SmsManager smsManager;
            smsManager = SmsManager.getDefault();
            ArrayList<String> smsParts = smsManager.divideMessage(textMessage);
            smsManager.sendMultipartTextMessage(phoneNumber, null, smsParts, null, null);
            messageInput.setText("");
            chatMessage.status = "P";
            chatMessage.message = textMessage;
            chatMessage.sender = "2";
            messages.add(chatMessage);
            messageCount = messages.size();
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            adapter.notifyDataSetChanged();
            messageInput.setText(textMessage);
            Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
        }

        new Handler().postDelayed(new ReloadAfterSendRunnable(this), 3000L);
    }

    /**
     * View-taking handlers that switch the sticker grid to set 1 or set 2.
     */
    public void setUpSticker1(View v) {
        loadStickers(1);
    }

    public void setUpSticker2(View v) {
        loadStickers(2);
    }
}
