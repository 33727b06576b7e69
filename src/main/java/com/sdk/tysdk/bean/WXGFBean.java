/*
 * wd_WXPay response: a config string, order number and amount as double.
 */
package com.sdk.tysdk.bean;

public class WXGFBean {
    public String officialweixinconfig;
    public String order_no;
    public double payamount;
}
