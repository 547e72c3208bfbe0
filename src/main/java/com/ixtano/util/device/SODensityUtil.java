package com.ixtano.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and size conversions. The SDK's views are designed for a screen 1080 px wide.
 */
public class SODensityUtil {

    private static final float DESIGN_WIDTH = 1080f;

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scales a px value of the 1080-px design to the current screen's shorter side, for example
     * 20 -> 10 on a 540x960 screen.
     */
    public static int fromPxWidth(Context ctx, int px) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int shorter = Math.min(dm.widthPixels, dm.heightPixels);
        return Math.round(px * shorter / DESIGN_WIDTH);
    }
}
