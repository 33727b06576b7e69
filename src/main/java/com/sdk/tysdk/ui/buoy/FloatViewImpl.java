/*
 * Builds the float button in code and adds it over the activity's content frame, at the left and
 * 80 dp from the top. getInstance keeps one instance for the current activity. The two setters
 * only change the text and visibility of views made in the constructor.
 */
package com.sdk.tysdk.ui.buoy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's floating button over the game: a round "TY" button, a message beside it, a red dot. */
public class FloatViewImpl {
    private static FloatViewImpl sInstance;

    private final Activity activity;
    private final FrameLayout root;
    private final TextView msgText;
    private final View redDot;

    private FloatViewImpl(Activity activity) {
        this.activity = activity;
        // Sizes are in dp times density: at density 2, the 44 dp button is 88 px and the dot 20
        // px.
        float d = activity.getResources().getDisplayMetrics().density;
        root = new FrameLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView button = new TextView(activity);
        button.setText("TY");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackground(oval(0xFF2196F3));
        row.addView(button, new LinearLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
        msgText = new TextView(activity);
        msgText.setTextColor(Color.WHITE);
        msgText.setBackgroundColor(0x99000000);
        msgText.setPadding((int) (6 * d), (int) (2 * d), (int) (6 * d), (int) (2 * d));
        msgText.setVisibility(View.GONE);
        row.addView(msgText);
        // The root's children are the row at index 0 and the dot at index 1; GameExample reads
        // them by index.
        root.addView(row);
        redDot = new View(activity);
        redDot.setBackground(oval(Color.RED));
        redDot.setVisibility(View.GONE);
        root.addView(redDot, new FrameLayout.LayoutParams((int) (10 * d), (int) (10 * d), Gravity.TOP | Gravity.LEFT));
        // Assumes the content view is a FrameLayout; the float view is added after the activity's
        // own view, so it draws on top.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        lp.topMargin = (int) (80 * d);
        content.addView(root, lp);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setColor(color);
        return g;
    }

    public static FloatViewImpl getInstance(Activity activity) {
        // Repeat calls for the same activity reuse the instance, but a different activity,
        // including a return to an earlier one, gets a fresh view added to its content.
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new FloatViewImpl(activity);
        }
        return sInstance;
    }

    public void showNewMsgText(String msg) {
        msgText.setText(msg);
        msgText.setVisibility(View.VISIBLE);
    }

    public void disHiddenMsgTip(boolean show) {
        redDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
