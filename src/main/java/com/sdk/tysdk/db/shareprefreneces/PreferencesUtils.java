/*
 * Reads isShowQuikLogin from the private "tysdk" preferences, giving true when it was never
 * stored.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;

public class PreferencesUtils {

    public static boolean getisShowQuikLogin(Context context) {
        return context.getSharedPreferences("tysdk", Context.MODE_PRIVATE).getBoolean("isShowQuikLogin", true);
    }
}
