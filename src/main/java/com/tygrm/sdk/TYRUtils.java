/*
 * Saves and reads long values in the app-private shared-preferences file tyrsdk, one entry per key
 * the caller passes.
 */
package com.tygrm.sdk;

import android.content.Context;

public class TYRUtils {
    private static final String PREFS = "tyrsdk";

    public static void setIsBlockNewMsgTime(Context context, long time, String key) {
        // apply() updates the in-memory copy at once, so an immediate read sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }

    public static long getIsBlockNewMsgTime(Context context, String key) {
        // A key never written reads as 0.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0);
    }
}
