/*
 * Shows a one-line text banner at the top of an activity's content and slides it across the
 * screen, from just past the right edge to just past the left. The view is built, added and
 * animated in one call, and it is removed once all passes finish.
 */
package com.tygrm.sdk.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TYRSDK {
    private static final TYRSDK INSTANCE = new TYRSDK();

    public static TYRSDK getInstance() {
        return INSTANCE;
    }

    /** Scrolls msg across the top of the activity rollTimes times, then removes it. */
    public void setWindowMsg(String msg, Activity activity, int rollTimes) {
        // The cast needs the content root to be a FrameLayout, or it throws ClassCastException.
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final TextView tv = new TextView(activity);
        tv.setText(msg);
        tv.setSingleLine();
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x99000000);
        tv.setPadding(10, 6, 10, 6);
        // Measuring with no bounds gives the full text width, which sets the layout width and the
        // end point of the slide.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = tv.getMeasuredWidth();
        content.addView(tv, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        float screen = activity.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen with a 300 px banner, the slide runs from 1080 to -300, which is
        // 1380 px in 8 s.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv, "translationX", screen, -width);
        anim.setDuration(8000);
        anim.setInterpolator(new LinearInterpolator());
        // The repeat count is the number of extra passes, so rollTimes 3 gives 2 repeats; 0 or a
        // negative value still gives one pass.
        anim.setRepeatCount(Math.max(rollTimes, 1) - 1);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs after the last repeat or on cancel.
                content.removeView(tv);
            }
        });
        anim.start();
    }
}
