/*
 * Page that shows only the activity_tou layout and is opened from settings by
 * OpenTouClickListener.
 */
package com.zalvivan.couplechat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvivan.couplechat.R;

public class TOUActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou);
    }
}
