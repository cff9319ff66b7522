/*
 * Settings screen with rows for logout, themes, about and terms, plus two groups of three radio
 * buttons. The first group stores 0, 1 or 2 under "unizgblah" and the second stores the same range
 * under "rabbitblah", which ChatActivity.send reads to pick a MessageCodec conversion for outgoing
 * text. The activity itself is the checked-change listener for all six buttons and writes only
 * when a button becomes checked.
 */
package com.zalvivan.couplechat.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zalvivan.couplechat.R;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    View editView, themeView, aboutView, touView;
    /**
     * Three buttons per preference: uni, zg and default for "unizgblah", and the Out variants for
     * "rabbitblah".
     */
    RadioButton uniRadio, zgRadio, defaultRadio, uniOutRadio, zgOutRadio, defaultOutRadio;
    /**
     * Also used by LogoutClickListener to write "success".
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setupViews();
    }

    /**
     * Listeners are attached before the saved values are applied, so the setChecked calls below
     * trigger onCheckedChanged and write the same value back. A stored value outside 0–2 leaves
     * that group with no button checked.
     */
    private void setupViews() {
        editView = findViewById(R.id.pEdit);
        themeView = findViewById(R.id.ptheme);
        aboutView = findViewById(R.id.pAbout);
        touView = findViewById(R.id.pTOU);
        uniRadio = findViewById(R.id.rbUni);
        zgRadio = findViewById(R.id.rbZg);
        defaultRadio = findViewById(R.id.rbDefault);
        uniOutRadio = findViewById(R.id.rbUniOut);
        zgOutRadio = findViewById(R.id.rbZgOut);
        defaultOutRadio = findViewById(R.id.rbDefaultOut);
        editView.setOnClickListener(new LogoutClickListener(this));
        themeView.setOnClickListener(new OpenThemesClickListener(this));
        aboutView.setOnClickListener(new OpenAboutClickListener(this));
        touView.setOnClickListener(new OpenTouClickListener(this));
        uniRadio.setOnCheckedChangeListener(this);
        zgRadio.setOnCheckedChangeListener(this);
        defaultRadio.setOnCheckedChangeListener(this);
        uniOutRadio.setOnCheckedChangeListener(this);
        zgOutRadio.setOnCheckedChangeListener(this);
        defaultOutRadio.setOnCheckedChangeListener(this);
        switch (preferences.getInt("unizgblah", 0)) {
            case 0:
                defaultRadio.setChecked(true);
                break;
            case 1:
                uniRadio.setChecked(true);
                break;
            case 2:
                zgRadio.setChecked(true);
                break;
        }
        switch (preferences.getInt("rabbitblah", 0)) {
            case 0:
                defaultOutRadio.setChecked(true);
                break;
            case 1:
                uniOutRadio.setChecked(true);
                break;
            case 2:
                zgOutRadio.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; the method only turns on the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up starts ChatActivity and finishes settings instead of simply finishing, so the chat is
        // rebuilt through onCreate with the current theme.
        if (menuItem.getItemId() == android.R.id.home) {
            startActivity(new Intent(getBaseContext(), ChatActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the button that became checked writes its value; the unchecked event from the
        // previous button is ignored.
        if (checked) {
            switch (compoundButton.getId()) {
                case R.id.rbUni:
                    preferences.edit().putInt("unizgblah", 1).apply();
                    break;
                case R.id.rbZg:
                    preferences.edit().putInt("unizgblah", 2).apply();
                    break;
                case R.id.rbDefault:
                    preferences.edit().putInt("unizgblah", 0).apply();
                    break;
                case R.id.rbUniOut:
                    preferences.edit().putInt("rabbitblah", 1).apply();
                    break;
                case R.id.rbZgOut:
                    preferences.edit().putInt("rabbitblah", 2).apply();
                    break;
                case R.id.rbDefaultOut:
                    preferences.edit().putInt("rabbitblah", 0).apply();
                    break;
            }
        }
    }
}
