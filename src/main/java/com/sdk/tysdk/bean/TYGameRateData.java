/*
 * Four int flags, each read by its can method as true only when it equals 1; 0 or any other value
 * means false.
 */
package com.sdk.tysdk.bean;

public class TYGameRateData {
    public int zfb;
    public int wx;
    public int wft;
    public int yb;

    public boolean canZFB() {
        return zfb == 1;
    }

    public boolean canWX() {
        return wx == 1;
    }

    public boolean canWFT() {
        return wft == 1;
    }

    public boolean canYB() {
        return yb == 1;
    }
}
