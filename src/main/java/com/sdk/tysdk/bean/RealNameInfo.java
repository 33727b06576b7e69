/*
 * Holds a real name and ID card number, built by TYSDKManager.getRealNameInfo.
 */
package com.sdk.tysdk.bean;

public class RealNameInfo {
    public String name;
    public String id_card;

    public RealNameInfo(String name, String id_card) {
        this.name = name;
        this.id_card = id_card;
    }
}
