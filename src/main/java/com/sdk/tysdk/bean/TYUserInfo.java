/*
 * Read-only holder of a Loginbean and an avatar; getLoginbean may return null.
 */
package com.sdk.tysdk.bean;

public class TYUserInfo {
    private Loginbean loginbean;
    private String avatar;

    public Loginbean getLoginbean() {
        return loginbean;
    }

    public String getAvatar() {
        return avatar;
    }
}
