/*
 * getpayaccount response; tyb_num must be numeric text for BigDecimal parsing.
 */
package com.sdk.tysdk.bean;

public class NewZJInfo {
    public String tyb_num;
}
