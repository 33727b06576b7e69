// Stand-in for the SwiftPass (威富通) SDK, which is not served: only the member the app uses.
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
