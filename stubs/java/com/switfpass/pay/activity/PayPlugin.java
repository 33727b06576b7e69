// Stand-in for the SwiftPass (威富通) pay plug-in, which is not served: it makes no payment; it starts
// the plug-in's pay page for a result, carrying the request, and the caller's onActivityResult gets the answer.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static final String ACTION_PAY = "com.switfpass.pay.PAY";
    public static final int REQUEST_CODE = 1180;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("money", msg.money);
        intent.putExtra("token_id", msg.tokenId);
        intent.putExtra("out_trade_no", msg.outTradeNo);
        intent.putExtra("trade_type", msg.tradeType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
