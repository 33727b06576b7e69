/*
 * Init data for the SDK: text fields, pay settings and the mainitem list.
 */
package com.sdk.tysdk.bean;

import java.util.List;

public class NewInitSdkBean {
    public String jifenjieshao;
    public String vipjieshao;
    public String paygame;
    public int paycanweb;
    public String payurl;
    public List<MainItemBean> mainitem;

    public boolean payCanWeb() {
        return paycanweb == 1;
    }

    public String getPayUrl(String order_no, String amount, String config) {
        if (payurl == null) return null;
        // Replaces every occurrence: payurl "p?o={order_no}&a={amount}" with "A1" and "6" gives
        // "p?o=A1&a=6"; a null argument makes String.replace throw.
        return payurl.replace("{order_no}", order_no).replace("{amount}", amount).replace("{config}", config);
    }
}
