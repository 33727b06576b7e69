/*
 * Small UI helpers: toasts, a landscape check, the app's label, a rounded blue TextView
 * background, and closing a pay page after a failed request.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class AppUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isLand(Context context) {
        // False for portrait and for an undefined orientation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void setTextViewBackground(TextView view) {
        GradientDrawable bg = new GradientDrawable();
        // Corner radius of 5 dip converted by DimensionUtil; the fill colour is fixed.
        bg.setCornerRadius(DimensionUtil.dip2px(view.getContext(), 5));
        bg.setColor(Color.parseColor("#4366FF"));
        view.setBackground(bg);
    }

    /** 支付请求失败或取消: 提示并关闭支付页 */
    public static void onPayReqFail(Activity activity, String msg, double money) {
        show(activity, msg);
        // The toast is made before finish, while the activity still serves as its context.
        activity.finish();
    }
}
