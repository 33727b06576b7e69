/*
 * Runs MainActivity under Robolectric against a TYServer loaded from stubs/tyserver.json and
 * prints what the app got. The host is set first. The main looper is then pumped until initSdk's
 * callback stores TYAppService.sNewInitSdkBean. Last, the page URL, the TYJS bridge and the bean's
 * fields are printed.
 */
package com.example.h5;

import android.os.Looper;
import android.view.ViewGroup;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYAppService;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tyserver.TYServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app on its host, Robolectric, with the TY server stand-in, and prints what it loaded.
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost
{
    @Test
    public void start() throws Exception
    {
        TYServer server = TYServer.start(0, "stubs/tyserver.json");
        // Must be set before setupActivity, because MainActivity.onCreate starts initSdk at once.
        NetHandler.host = "http://127.0.0.1:" + server.port() + "/";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // At most 500 rounds of 10 ms, about five seconds; if the bean never arrives, the mainitem
        // loop below throws NullPointerException.
        for (int i = 0; i < 500 && TYAppService.sNewInitSdkBean == null; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("page: " + webView.getUrl());
        System.out.println("bridge: " + shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("TYJS"));
        for (MainItemBean item : TYAppService.sNewInitSdkBean.mainitem)
        {
            System.out.println("menu item: " + item.getContent());
        }
        System.out.println("积分说明: " + TYAppService.sNewInitSdkBean.jifenjieshao);
        server.stop();
    }
}
