package com.ixtano.util.common;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so no generated R class is needed.
 * An unknown name gives id 0.
 */
public class SOCommonUtil {

    private static int getRes(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getRes4Dra(Context ctx, String name) {
        return getRes(ctx, name, "drawable");
    }

    public static int getRes4Mip(Context ctx, String name) {
        return getRes(ctx, name, "mipmap");
    }

    public static int getRes4Lay(Context ctx, String name) {
        return getRes(ctx, name, "layout");
    }

    public static int getRes4Id(Context ctx, String name) {
        return getRes(ctx, name, "id");
    }

    public static int getRes4Sty(Context ctx, String name) {
        return getRes(ctx, name, "style");
    }

    /**
     * The string of that name in the current locale.
     */
    public static String getRes4LocaleStr(Context ctx, String name) {
        return ctx.getString(getRes(ctx, name, "string"));
    }

    public static String S(Context ctx, String name) {
        return getRes4LocaleStr(ctx, name);
    }
}
