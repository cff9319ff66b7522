/*
 * Static screen reached from Settings; the settings test expects its layout to begin with a
 * TextView whose text starts with "Couple Chat".
 */
package com.zalvivan.couplechat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvivan.couplechat.R;

/**
 * Shows the about layout and does nothing else.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
