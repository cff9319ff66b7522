/*
 * Walks the chain from chat to Settings and back to a new chat, checking that each setting is
 * stored and that the chat created afterwards follows it. Robolectric only records started
 * activities, so started() builds each recorded intent into the next activity. The chat and
 * settings fields are moved along as the test goes.
 */
package com.zalvivan.couplechat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvivan.couplechat.AppStart;
import com.zalvivan.couplechat.MainActivity;
import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ThemeOption;
import com.zalvivan.couplechat.phone.StandInPhone;
import com.zalvivan.couplechat.resources.ChatAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Zawgyi and Unicode spellings of the same word. */
    static final String ZAWGYI = "\u103b\u1019\u1014\u1039\u1019\u102c";
    static final String UNICODE = "\u1019\u103c\u1014\u103a\u1019\u102c";

    ChatActivity chat;
    SettingsActivity settings;
    SharedPreferences preferences;

    @Before
    public void setUp() {
        StandInPhone.switchOn();
        chat = AppStart.openChat().get();
        preferences = PreferenceManager.getDefaultSharedPreferences(chat);
        settings = openSettings();
    }

    /** Sets up the activity that the given one started last, as Android would. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens Settings from whichever chat the field holds at the time.
     */
    private SettingsActivity openSettings() {
        shadowOf(chat).clickMenuItem(R.id.menu_settings);
        return started(chat, SettingsActivity.class);
    }

    /** Checks a radio button of Settings and goes Home to a new chat. */
    private ChatActivity chatAfterChoosing(int radioId) {
        settings.findViewById(radioId).performClick();
        // Home finishes Settings and starts a fresh ChatActivity. Both fields move to the new
        // pair, so the next call chains from it.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        chat = started(settings, ChatActivity.class);
        settings = openSettings();
        return chat;
    }

    /**
     * Returns the first multipart part, which is the text as sent after any conversion.
     */
    private String sent(ChatActivity chat, String typed) {
        ((TextView) chat.findViewById(R.id.etMessage)).setText(typed);
        chat.findViewById(R.id.send).performClick();
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0);
    }

    private TextView bubbleText(ChatActivity chat, int position, int textId) {
        ListView list = chat.findViewById(R.id.chats);
        // Uses a new row from the adapter, as the chat list would draw it.
        return list.getAdapter().getView(position, null, list).findViewById(textId);
    }

    @Test
    public void choicesAreStoredApartAndShownAgain() {
        // The two radio groups keep separate keys: unizgblah for display and rabbitblah for
        // output. A value of -1 marks a missing key.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDefault)).isChecked());
        settings.findViewById(R.id.rbUni).performClick();
        settings.findViewById(R.id.rbZgOut).performClick();
        assertEquals(1, preferences.getInt("unizgblah", -1));
        assertEquals(2, preferences.getInt("rabbitblah", -1));
        // Setting output back to default stores rabbitblah 0 and leaves unizgblah at 1.
        settings.findViewById(R.id.rbDefaultOut).performClick();
        assertEquals(1, preferences.getInt("unizgblah", -1));
        assertEquals(0, preferences.getInt("rabbitblah", -1));

        // A new Settings screen checks the stored choice in each group.
        settings.findViewById(R.id.rbZg).performClick();
        settings = openSettings();
        assertTrue(((RadioButton) settings.findViewById(R.id.rbZg)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDefaultOut)).isChecked());
    }

    @Test
    public void displayFontFollowsTheSetting() {
        // rbUni gives a received row the pyidaungsu font, and rbZg gives a sent row the zawgyi
        // font.
        assertEquals(Typeface.createFromAsset(chat.getAssets(), "pyidaungsu.ttf"),
                bubbleText(chatAfterChoosing(R.id.rbUni), 0, R.id.tvin).getTypeface());
        assertEquals(Typeface.createFromAsset(chat.getAssets(), "zawgyi.ttf"),
                bubbleText(chatAfterChoosing(R.id.rbZg), 1, R.id.tvout).getTypeface());
    }

    @Test
    public void outgoingTextIsConverted() {
        // By default, text goes out as typed. rbUniOut turns Zawgyi into Unicode, and rbZgOut
        // turns Unicode into Zawgyi.
        assertEquals(ZAWGYI, sent(chat, ZAWGYI));
        assertEquals(UNICODE, sent(chatAfterChoosing(R.id.rbUniOut), ZAWGYI));
        assertEquals(ZAWGYI, sent(chatAfterChoosing(R.id.rbZgOut), UNICODE));
    }

    @Test
    public void themePickedReopensTheChatOnIt() {
        settings.findViewById(R.id.ptheme).performClick();
        ThemesActivity themes = started(settings, ThemesActivity.class);
        ListView list = themes.findViewById(R.id.list);
        // The picker has one row per background name, and row 3's label and icon come from index 3
        // of ChatAssets.
        assertEquals(ChatAssets.backgroundNames.length, list.getAdapter().getCount());
        TextView label = list.getAdapter().getView(3, null, list).findViewById(R.id.tv);
        assertEquals(ChatAssets.backgroundNames[3], label.getText().toString());
        assertSame(themes.getResources().getDrawable(ChatAssets.backgroundIds[3]).getConstantState(),
                ((ThemeOption) list.getAdapter().getItem(3)).icon.getConstantState());

        // Picking a row stores its index as smstheme, finishes the picker, and starts a chat that
        // draws that background at creation.
        list.performItemClick(null, 3, 3);
        assertEquals(3, preferences.getInt("smstheme", -1));
        assertTrue(themes.isFinishing());
        ChatActivity reopened = started(themes, ChatActivity.class);
        assertSame(themes.getResources().getDrawable(ChatAssets.backgroundIds[3]).getConstantState(),
                reopened.findViewById(R.id.chats).getBackground().getConstantState());
    }

    private static String screenText(Activity activity) {
        // Both screens' layouts must begin with a TextView as the first child of the content view,
        // or this cast fails.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void aboutAndTermsShowTheirText() {
        settings.findViewById(R.id.pAbout).performClick();
        assertTrue(screenText(started(settings, AboutActivity.class)).startsWith("Couple Chat"));
        settings.findViewById(R.id.pTOU).performClick();
        assertTrue(screenText(started(settings, TOUActivity.class)).startsWith("Terms of use"));
    }

    @Test
    public void editPartnerReturnsToSetup() {
        // Edit sets success to false. The MainActivity it starts therefore shows the form, filled
        // from the saved partner, instead of going on to the chat.
        settings.findViewById(R.id.pEdit).performClick();
        assertFalse(preferences.getBoolean("success", true));
        assertTrue(settings.isFinishing());
        MainActivity main = started(settings, MainActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Mya", ((TextView) main.findViewById(R.id.et_p_name)).getText().toString());
        assertEquals(AppStart.PARTNER, ((TextView) main.findViewById(R.id.et_p_phone)).getText().toString());
    }
}
