/*
 * Seeds the SMS store and the preferences, then drives the real start path, so each test begins
 * inside a chat already showing the partner's thread.
 */
package com.zalvivan.couplechat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;

import com.zalvivan.couplechat.activity.ChatActivity;
import com.zalvivan.couplechat.model.ChatMessage;
import com.zalvivan.couplechat.phone.StandInPhone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user leaves it after setup: partner saved, READ_SMS granted, warning accepted and
 * the chat opened once. The phone holds the partner's thread 3 and another number's thread 4.
 */
public final class AppStart {

    public static final String PARTNER = "0912345678";

    private static void storeThread() {
        // The partner's number appears in two forms, +95-prefixed and spaced local, both in thread
        // 3, so the chat's address matching is exercised. Type 1 is received and type 2 is sent.
        StandInPhone.store("+95912345678", 1000, 1, "Hi", 3);
        StandInPhone.store("+95977777777", 1500, 1, "Not for you", 4);
        StandInPhone.store("09 1234 5678", 2000, 2, "Hello", 3);
        StandInPhone.store("+95912345678", 3000, 1, ChatMessage.STICKER_PREFIX + "3", 3);
    }

    /**
     * Starts MainActivity, which opens the chat at once, and starts the chat it opened.
     */
    public static ActivityController<ChatActivity> openChat() {
        storeThread();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_SMS);
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString("pname", "Mya").putString("pphone", PARTNER)
                .putBoolean("warnedtheusers", true).putBoolean("success", true).apply();
        // With success and warnedtheusers already true, MainActivity starts ChatActivity straight
        // away. Robolectric only records that start, so the recorded intent is built into a
        // ChatActivity and taken through its setup lifecycle here.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }
}
