/*
 * Read-only holder that getPublicNotice responses are parsed into: a text plus a roll count.
 */
package com.sdk.tysdk.bean;

public class GameAdbean {
    private String adcontent;
    private int roll_times;

    public String getAdcontent() {
        return adcontent;
    }

    public int getRoll_times() {
        return roll_times;
    }
}
