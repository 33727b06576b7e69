/*
 * Bridges page script and the app: changeActivity takes a JSON command from the page, and the two
 * loadFunc overloads call a named page function with quoted string arguments. Only the orderpay
 * action is handled, passing its order_no to MainActivity.checkorder. A parse error, missing key
 * or unknown action is logged and swallowed.
 */
package com.example.h5;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class TYJS
{
    private MainActivity mActivity;
    private WebView mWebView;

    public TYJS(MainActivity activity, WebView webView)
    {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Exposed to page script. params is read with getString and parsed again, so it may arrive as
     * an object or as a JSON string.
     */
    @JavascriptInterface
    public void changeActivity(String val)
    {
        try
        {
            JSONObject json = new JSONObject(val);
            //{"action": "orderpay","params":{"order_no":"1234567890"}}
            //action:    orderpay
            if (!json.has("action") || !json.has("params"))
            {
                throw new Exception("参数错误");
            }
            String paramString = json.getString("params");
            JSONObject paramJson = new JSONObject(paramString);
            String action = json.getString("action");
            int flag = -1;
            switch (action)
            {
                case "orderpay":
                    flag = 0;
                    break;
            }


            switch (flag)
            {
                case 0:
                    String order_no = paramJson.optString("order_no");
                    if (TextUtils.isEmpty(order_no))
                    {
                        Toast.makeText(mActivity, "_未获取订单号_", Toast.LENGTH_LONG).show();
                        return;
                    }
                    mActivity.checkorder(order_no);
                    return;
                default:
                    throw new Exception("未知的方法");

            }
        } catch (Exception e)
        {
            Log.e("TYJS", "changeActivity " + val + ": " + e);
        }

    }

    /**
     * Posts to the view's thread so loadUrl runs there; a missing, empty or "undefined" name is
     * dropped, and JSONObject.quote turns the argument into a string literal, e.g. a"b becomes
     * "a\"b".
     */
    public void loadFunc(final WebView webView, String funcName, final String resultJson)
    {
        if (webView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(funcName))
        {
            return;
        }
        if (TextUtils.equals("undefined", funcName))
        {
            return;
        }
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript: " + funcName + "(" + JSONObject.quote(resultJson) + ")");
            }
        });
    }

    /**
     * Same as above, with repeat passed as a first quoted argument.
     */
    public void loadFunc(final WebView webView, String funcName, final String repeat, final String resultJson)
    {
        if (webView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(funcName))
        {
            return;
        }
        if (TextUtils.equals("undefined", funcName))
        {
            return;
        }


        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript: " + funcName + "(" + JSONObject.quote(repeat) + "," + JSONObject.quote(resultJson) + ")");
            }
        });
    }
}
