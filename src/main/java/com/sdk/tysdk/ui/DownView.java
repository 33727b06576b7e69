/*
 * Draws falling sprite images across the screen. 开始 reads the screen size and density, builds the
 * per-frame fall-step table, loads the bitmap and creates four sprites. It then starts a Timer
 * whose 10 ms ticks go through a Handler to invalidate. Each onDraw counts down every sprite's
 * start delay, moves and draws it, and restarts it once it leaves the area. onDraw depends on 开始
 * having loaded the bitmap and filled the array first. The timer is cancelled when the view is
 * detached.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.tygrm.sdk.u.RR;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DownView extends View {
    Bitmap mFlowers = null;
    MyFlower[] flowers = new MyFlower[4];
    Random r = new Random();
    Matrix m = new Matrix();
    Paint p = new Paint();
    int mW = 480;
    int mH = 800;
    private Integer[] offsetX;
    /**
     * Fall steps in pixels per frame, scaled by density.
     */
    private Integer[] offsetY;
    float density  = 0;
    Timer timer;

    public void setWH(int mW, int mH, float density) {
        this.mW = mW;
        this.mH = mH;
        this.density = density;
        // Example with density 2.0: offsetY becomes {6, 10, 10, 6, 8}.
        offsetX = new Integer[]{(int)(density * 2.0f), (int)(density * -2.0f),(int)(density * -1.0f),(int)(density * 0.0f),(int)(density * 1.0f),(int)(density * 2.0f),(int)(density * 1.0f)};
        offsetY= new Integer[]{(int)(density * 3.0f), (int)(density * 5.0f),(int)(density * 5.0f),(int)(density * 3.0f),(int)(density * 4.0f)};
    }

    public DownView(Context context) {
        super(context);
    }

    public DownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int t;
        MyFlower mf;
        for (int i = 0; i < flowers.length; i++) {
            mf = flowers[i];
            // A sprite stays hidden and still until its countdown reaches zero, so the four
            // sprites start at staggered frames.
            t = (mf.time-=1);

            if (t<=0){
                mf.y += mf.gravity;
                // 以下为游动缩放所调用
                canvas.save();
                m.reset();
                // setMatrix also scales the draw position, so a sprite at x 400 with scale 0.5
                // appears at screen x 200.
                m.setScale(mf.scale, mf.scale);
                canvas.setMatrix(m);
                p.setAlpha(mf.alpha);
                canvas.drawBitmap(mFlowers, mf.x, mf.y, p);
                canvas.restore();
            }

            // Bounds are checked against unscaled coordinates: y reaching the screen height, or x
            // leaving [-20, mW), restarts the sprite at the top.
            if (mf.y >= mH) {
                mf.init();
            }
            if (mf.x >= mW || mf.x < -20) {
                mf.init();
            }

            flowers[i] = mf;
        }
    }

    public void loadFlower() {
//        首先获取BitmapDrawable对象
        int id = RR.getId("tysdkn_login_logo", "drawable", getContext());
        BitmapDrawable bmpDraw = (BitmapDrawable)getContext().getResources().getDrawable(id);
        mFlowers = bmpDraw.getBitmap();
    }

    public void addRect() {
        for (int i = 0; i < flowers.length; i++) {
            flowers[i] = new MyFlower();
        }
    }

    class MyFlower {
        int x, y;
        float scale;
        int alpha;
        int time;
        int gravity;

        public void init() {
            float scal = r.nextFloat();

            // x falls in [80, mW - 1], which needs mW above 80, or nextInt throws
            // IllegalArgumentException.
            x = r.nextInt(mW - 80) + 80;
            y = 0;
            if(scal>=1.0f){
                scale = 1.1f;
            }else if(scal<=0.2){
                scale = 0.4f;
            }else{
                scale = scal;
            }
            // alpha ranges over 100–254 and the start delay over 1–105 frames.
            alpha = r.nextInt(155) + 100;
            time = r.nextInt(105) + 1;
            // nextInt(4) yields indices 0–3, so the fall step comes from the first four entries of
            // offsetY.
            gravity = offsetY[r.nextInt(4)];
        }

        public MyFlower() {
            init();
        }
    }

    public void inva() {
        invalidate();
    }

    public void recly() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }

    public void 开始(Activity activity) {
        int displayWidth = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int displayHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        setWH(displayWidth, displayHeight,density);
        loadFlower();
        addRect();

        timer = new Timer();
        // The timer thread cannot touch the view, so it posts a message and this Handler, bound to
        // the calling thread's Looper, invalidates on that thread.
        final Handler mHandler = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                inva();
            }

        };
        // First tick at once, then one redraw request about every 10 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 0, 10);
    }


}
