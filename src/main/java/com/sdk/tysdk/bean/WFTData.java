/*
 * Read-only pay data, an amount, a token_id and an order_no, exposed through getters with nothing
 * in the class setting them.
 */
package com.sdk.tysdk.bean;

public class WFTData {
    private double payamount;
    private String token_id;
    private String order_no;

    public double getPayamount() {
        return payamount;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
