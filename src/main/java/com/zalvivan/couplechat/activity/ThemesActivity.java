/*
 * Lists the chat backgrounds, one row for each entry of ChatAssets.backgroundNames, shown with the
 * drawable at the same index in backgroundIds. Because the list index is the theme number,
 * ThemeItemClickListener stores the tapped position directly.
 */
package com.zalvivan.couplechat.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ThemeOption;
import com.zalvivan.couplechat.resources.ChatAssets;

import java.util.ArrayList;

public class ThemesActivity extends AppCompatActivity {

    SharedPreferences preferences;
    ArrayList themes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        loadThemes();
        ListView themeList = findViewById(R.id.list);
        themeList.setAdapter(new ThemeAdapter(this, this, R.layout.theme_item, themes));
        themeList.setOnItemClickListener(new ThemeItemClickListener(this));
    }

    /**
     * Fills themes before the adapter is created. backgroundIds needs at least as many entries as
     * backgroundNames, because both arrays are read with the same index.
     */
    private void loadThemes() {
        for (int i = 0; i < ChatAssets.backgroundNames.length; i++) {
            ThemeOption themeOption = new ThemeOption();
            themeOption.label = ChatAssets.backgroundNames[i];
            themeOption.icon = getResources().getDrawable(ChatAssets.backgroundIds[i]);
            themes.add(themeOption);
        }
    }
}
