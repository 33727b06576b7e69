/*
 * Network helpers: a connectivity check and an image loader. The loader fetches a URL on a new
 * thread, decodes the bytes into a Bitmap, and only then posts back to the main thread to set it
 * on the ImageView. On any failure the view keeps its current image, and the exception is logged.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Needs the ACCESS_NETWORK_STATE permission. Returns false when there is no active network at
     * all, as well as when the active one is not connected.
     */
    public static boolean isNetWorkConneted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 在后台线程加载网络图片, 成功后在主线程设置到 view; 失败时 view 不变 */
    public static void onNetAcition(final ImageView view, final String url, int type) {
        // Each call starts its own thread, and the view is held until that thread finishes. Two
        // calls on the same view can finish in either order, so the last to finish wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading are each capped at 10 s, so a stalled server ends in
                    // the catch below instead of blocking the thread indefinitely.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    // decodeStream returns null for data it cannot decode. That case leaves the
                    // view unchanged and logs nothing.
                    if (bitmap != null) {
                        // ImageView must be changed on the main thread, hence the post through the
                        // main Looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only logged, with the URL and the exception; the caller is not
                    // told.
                    LG.e("HttpUtils", "图片加载失败 " + url + " " + e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
}
