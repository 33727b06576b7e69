/*
 * Serializable pay order details; isEmpty is true when order_no is null or empty, whatever the
 * amounts.
 */
package com.sdk.tysdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TYPayParam implements Serializable {
    public String order_no;
    public double money;
    public double real_amount;
    public float rate;

    public boolean isEmpty() {
        return TextUtils.isEmpty(order_no);
    }
}
