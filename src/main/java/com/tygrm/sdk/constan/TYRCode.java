package com.tygrm.sdk.constan;

public class TYRCode {
    /** The current payment's amount and scene (1 = first recharge), set by the paying screen. */
    public static float money;
    public static int scene;
}
