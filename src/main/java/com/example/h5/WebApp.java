/*
 * Starts the QbSdk web kernel when the process starts, logging its download, install and init
 * progress. Any exception thrown during setup is logged and startup continues.
 */
package com.example.h5;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class WebApp extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.w("Application  WebApp", " onCreate is ");
/* SDK内核初始化周期回调，包括 下载、安装、加载 */
        try
        {
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback()
            {
                @Override
                public void onViewInitFinished(boolean b)
                {
                    Log.w("Application  WebApp", " onViewInitFinished is " + b);
                }

                @Override
                public void onCoreInitFinished()
                {
                    Log.w("Application  WebApp", " onCoreInitFinished is ");
                }
            };
            // Registered before initX5Environment so the listener is in place when initialization
            // begins.
            QbSdk.setTbsListener(new TbsListener()
            {
                @Override
                public void onDownloadFinish(int i)
                {
                    Log.w("Application  WebApp", "onDownloadFinish is " + i);
                }

                @Override
                public void onInstallFinish(int i)
                {
                    Log.w("Application  WebApp", "onInstallFinish is " + i);
                }

                @Override
                public void onDownloadProgress(int i)
                {
                    Log.w("Application  WebApp", "onDownloadProgress:" + i);
                }
            });
            QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        } catch (Exception e)
        {
            Log.w("Exception", " Exception Exception :  " + e.getMessage());

        }
    }

}
