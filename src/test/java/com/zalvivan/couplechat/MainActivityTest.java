/*
 * Drives MainActivity through the partner form, the READ_SMS request and the warning dialog, and
 * checks which step lets it go on to ChatActivity. Each test starts from a fresh activity with no
 * partner saved, so the form is shown and nothing is started.
 */
package com.zalvivan.couplechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalvivan.couplechat.activity.ChatActivity;
import com.zalvivan.couplechat.phone.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    SharedPreferences preferences;

    @Before
    public void setUp() {
        StandInPhone.switchOn();
        // This activity is created before any preferences are stored, so it has nothing to skip
        // ahead to.
        activity = Robolectric.setupActivity(MainActivity.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Fills both fields and taps submit. The outcome shows up as a toast, as stored preferences or
     * as a started activity.
     */
    private void submit(String name, String phone) {
        ((TextView) activity.findViewById(R.id.et_p_name)).setText(name);
        ((TextView) activity.findViewById(R.id.et_p_phone)).setText(phone);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void partnerSetupChecksSavesAndShowsTheFieldsAgain() {
        // The name is checked first, so a valid phone with an empty name still gets the name
        // message.
        submit("", "0912345678");
        assertEquals("Enter your partner's name.", ShadowToast.getTextOfLatestToast());
        // A number starting 08 is rejected, and no rejected submit stores anything.
        submit("Mya", "0812345678");
        assertEquals("Wrong number format. Use 091234567 format.", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("pname", null));

        // Spaces are removed before saving, so "09 1234 5678" is stored as 0912345678. A new
        // MainActivity then fills the form back from preferences.
        submit("Mya", "09 1234 5678");
        assertEquals("Mya", preferences.getString("pname", null));
        assertEquals("0912345678", preferences.getString("pphone", null));
        MainActivity reopened = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Mya", ((TextView) reopened.findViewById(R.id.et_p_name)).getText().toString());
        assertEquals("0912345678", ((TextView) reopened.findViewById(R.id.et_p_phone)).getText().toString());
    }

    @Test
    public void permissionAndWarningGateTheChat() {
        submit("Mya", "0912345678");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(8, request.requestCode);
        assertEquals(Manifest.permission.READ_SMS, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity. Taking it off here
        // keeps the later checks for a started ChatActivity from seeing it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onRequestPermissionsResult(8, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("SMS Permission Required", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The grant is recorded on the application as well as reported in the result, so any later
        // permission check agrees with it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        activity.onRequestPermissionsResult(8, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(activity.getString(R.string.disclaimer),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Dismissal from a dialog button is posted to the main looper, so the looper is idled
        // before checking. Declining leaves warnedtheusers false and opens nothing.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertFalse(preferences.getBoolean("warnedtheusers", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The fields still hold the saved partner, so submitting again brings the warning back.
        // Accepting it stores warnedtheusers and starts ChatActivity.
        activity.findViewById(R.id.btnSubmit).performClick();
        warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("warnedtheusers", false));
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatOpensAtOnceOnceItHasOpened() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        // AppStart stores the preferences and opens a chat; pausing and stopping it leaves the
        // chat as a user would.
        AppStart.openChat().pause().stop();
        assertTrue(preferences.getBoolean("success", false));

        // With setup finished, a new MainActivity starts ChatActivity at once instead of showing
        // the form.
        MainActivity reopened = Robolectric.setupActivity(MainActivity.class);
        assertEquals(ChatActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }
}
