/*
 * Collects a partner's name and phone number, saves them in default shared preferences, and opens
 * ChatActivity once READ_SMS is held and the disclaimer has been accepted. A submit goes through
 * SubmitClickListener, which on newer Android calls checkSmsPermission. That method either
 * requests the permission with code 8, answered in onRequestPermissionsResult, or goes straight to
 * the "warnedtheusers" check. The Ok button in showWarning sets that flag through
 * WarningOkListener. onResume refills the fields from "pname" and "pphone".
 */
package com.zalvivan.couplechat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivan.couplechat.activity.ChatActivity;

public class MainActivity extends AppCompatActivity {

    EditText nameField, phoneField;
    Button submitButton;
    /**
     * Assigned in onCreate before initViews; the listeners read it through this field, so no click
     * can arrive before it is set.
     */
    SharedPreferences preferences;

    /**
     * Must run after setContentView, since the ids are looked up in the inflated activity_main
     * layout.
     */
    private void initViews() {
        nameField = findViewById(R.id.et_p_name);
        phoneField = findViewById(R.id.et_p_phone);
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * The permission request is asynchronous: the flow resumes in onRequestPermissionsResult under
     * request code 8, which must match the case there.
     */
    final void checkSmsPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                /* Request the permission */
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_SMS},
                    8);
        } else {
            if (preferences.getBoolean("warnedtheusers", false)) {
                startActivity(new Intent(getBaseContext(), ChatActivity.class));
            } else {
                showWarning();
            }
        }
    }

    /**
     * A new dialog is built on each call; Ok goes to WarningOkListener and Cancel only dismisses,
     * leaving the flag false.
     */
    final void showWarning() {
        new AlertDialog.Builder(this)
                .setTitle("Warning!!!")
                .setMessage(R.string.disclaimer)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Ok", new WarningOkListener(this))
                .setNegativeButton("Cancel", new CancelDialogListener(this))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        /* Open the chat if everything is configured */
        if (preferences.getBoolean("success", false)) {
            // The chat is started here, yet this activity still goes on to inflate its layout and
            // bind its views below.
            startActivity(new Intent(getBaseContext(), ChatActivity.class));
        }
        setContentView(R.layout.activity_main);
        initViews();
       /* Changing fonts */
        Typeface tf = Typeface.createFromAsset(getAssets(), "brush.ttf");
        TextView tv = findViewById(R.id.appName);
        tv.setTypeface(tf);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /* Below M the permission is granted at install, so always finish */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Finishing only once the permission is granted keeps this screen alive while the
            // system permission dialog pauses it.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_SMS) ==
                    PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * SMS READ permission runtime handler
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8:
                // An empty grantResults means the request was interrupted; index 0 is the single
                // READ_SMS entry requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Records the grant under "Mother", then follows the same warned-user branch
                    // as checkSmsPermission.
                    preferences.edit().putBoolean("Mother", true).apply();
                    if (preferences.getBoolean("warnedtheusers", false)) {
                        startActivity(new Intent(getBaseContext(), ChatActivity.class));
                    } else {
                        showWarning();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "SMS Permission Required", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* For persistence */
        nameField.setText(preferences.getString("pname", ""));
        phoneField.setText(preferences.getString("pphone", ""));
    }
}
