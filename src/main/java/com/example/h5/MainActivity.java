/*
 * Loads the page named by R.string.h5_url in a WebView carrying the TYJS bridge, and stores the TY
 * SDK's init data in TYAppService.sNewInitSdkBean. checkorder fetches an order, sets the token
 * from it and passes the parsed order to PAct.newInstance. Both network calls report failure as a
 * long toast of the error message.
 */
package com.example.h5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.tencent.smtt.sdk.WebView;

public class MainActivity extends Activity
{
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the page loaded next can call it under the name TYJS.
        mWebView.addJavascriptInterface(new TYJS(this, mWebView), "TYJS");
        setContentView(mWebView);
        mWebView.loadUrl(getString(R.string.h5_url));
        NetHandler.initSdk(new NewNetCallBack<NewInitSdkBean>()
        {
            @Override
            public void onSuccess(NewInitSdkBean bean)
            {
                TYAppService.sNewInitSdkBean = bean;
            }

            @Override
            public void onFail(OnetError error)
            {
                Toast.makeText(MainActivity.this, error.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void checkorder(String order_no)
    {
        NetHandler.checkorder(order_no, new NewNetCallBack<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                // The token comes from the response's token field and is null when that field is
                // absent; the same data is then parsed into TYPayParam, which is null if the parse
                // fails.
                TYAppService.token = JsonUtil.getFieldValue(data, "token");
                PAct.newInstance(MainActivity.this, JsonUtil.parseJsonToBean(data, TYPayParam.class));
            }

            @Override
            public void onFail(OnetError error)
            {
                Toast.makeText(MainActivity.this, error.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
