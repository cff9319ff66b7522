/*
 * A row's label and icon come from the same index of ChatAssets.
 */
package com.zalvivan.couplechat.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the background picker.
 */
public class ThemeOption {
    public String label;
    public Drawable icon;
}
