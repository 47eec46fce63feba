package com.selsatec.framework.utils;

import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bar helpers of the app's screens.
 */
public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    /**
     * Makes the status bar's text and icons dark or light, whichever is nearer to textColor: a dark
     * colour (luminance under one half) gives dark icons on a light bar.
     */
    public static void setStatusBarTextColor(Window window, int textColor) {
        boolean darkText = ColorUtils.calculateLuminance(textColor) < 0.5;
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkText);
    }
}
