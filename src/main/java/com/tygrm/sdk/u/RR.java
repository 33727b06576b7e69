package com.tygrm.sdk.u;

import android.content.Context;

public class RR {
    /** The resource id by name, 0 when there is none. */
    public static int getId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
