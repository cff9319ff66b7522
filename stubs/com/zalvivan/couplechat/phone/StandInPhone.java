/*
 * Stand-in for the phone, which Robolectric plays as the host: its SMS store (SmsProvider), its
 * SIM subscription and its radio (Robolectric's SmsManager shadow). Its one test is the start of
 * the app, run by the README's start command and not by `mvn -B test`: it starts the manifest's
 * launcher activity as Android does and saves the screen to target/start.png.
 */
package com.zalvivan.couplechat.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.SmsManager;
import android.view.View;

import com.zalvivan.couplechat.resources.ChatAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandInPhone {

    /**
     * Registers the SMS store, gives SmsManager a SIM subscription and clears what the radio sent.
     */
    public static void switchOn() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        // Sets the subscription id by reflection on SmsManager's own field, so no SIM is
        // registered with Android's subscription service behind it.
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
        // Robolectric's SmsManager records sent messages instead of sending them, and clearing
        // these records keeps one test's sends out of the next.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    /**
     * Stores one SMS as the phone does: type 1 received, type 2 sent.
     */
    public static void store(String address, long date, int type, String body, int threadId) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("date", date);
        values.put("type", type);
        values.put("body", body);
        values.put("thread_id", threadId);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ChatAssets.smsUri, values);
    }

    @Test
    public void start() throws Exception {
        switchOn();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + "; screen saved to target/start.png");
    }
}
