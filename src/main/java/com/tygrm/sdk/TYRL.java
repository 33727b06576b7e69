/*
 * Writes error-level messages to the Android log under the fixed tag TYRL.
 */
package com.tygrm.sdk;

import android.util.Log;

public class TYRL {
    public static void e(String msg) {
        Log.e("TYRL", msg);
    }
}
