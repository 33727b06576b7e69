/*
 * Robolectric tests that run the SDK's notice runners, dialog builder, falling-flower view, pager
 * item view and app service inside a fresh Activity. The notice tests first start a local TYServer
 * through Net.start with a user token, and sometimes an edit to a JSON object, before the runner
 * goes to work. The helper methods then read the float button and notice views out of the
 * Activity's content frame. When no state change marks the end of a runner's work, settle waits
 * for its new threads and then drains the main looper.
 */
package com.sdk.tysdk.ui;

import android.app.*;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.*;
import android.view.*;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.h5.Net;
import com.sdk.tysdk.run.NewMsgNoticeRun;
import com.sdk.tysdk.run.PublicNoticeRun;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import tyserver.TYServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {
    /**
     * Preference keys for the message, gift and discount times, in that index order; store and
     * every times assertion rely on it.
     */
    private static final String[] KEYS = {"newMsgMsgTime", "newMsgGiftTime", "newMsgDiscountTime"};
    private Activity activity;
    /**
     * Set only by the tests that need the server; tearDown stops it when it is non-null.
     */
    private TYServer server;

    @Before
    public void setUp() {
        // setup() drives the Activity through create, start and resume, so the content frame
        // exists before any view is added to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Assumes the float button is child 0 of the content frame and is a ViewGroup; its child 0
     * holds the label and its child 1 is the red dot.
     */
    private View floatChild(int i) {
        return ((ViewGroup) content().getChildAt(0)).getChildAt(i);
    }

    private String floatText() {
        // The label is the second child (a TextView) of the float button's first child.
        return ((TextView) ((ViewGroup) floatChild(0)).getChildAt(1)).getText().toString();
    }

    private boolean dotShown() {
        return floatChild(1).getVisibility() == View.VISIBLE;
    }

    /**
     * Needs at least three values, one per key in KEYS order; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    private void store(long... times) {
        for (int i = 0; i < 3; i++) TYRUtils.setIsBlockNewMsgTime(activity, times[i], KEYS[i]);
    }

    /**
     * Use this when the runner leaves no flag to await. It snapshots the live threads, runs r,
     * joins the new ones for up to 5 s each, then idles the main looper so UI work they posted
     * takes effect.
     */
    private void settle(Runnable r) throws Exception {
        Set<Thread> old = Thread.getAllStackTraces().keySet();
        r.run();
        // Only threads with the default "Thread-N" style name are joined, which skips any new
        // thread that was given its own name.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!old.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        shadowOf(getMainLooper()).idle();
    }

    // Alice's times are stored; the float button shows the newest kind (coupon) and its red dot.
    @Test
    public void newMsgNoticeShowsNewestKind() throws Exception {
        server = Net.start("tok-alice", null);
        new NewMsgNoticeRun(activity).run();
        // The runner ends by setting this static flag, so the wait ends only after the notice data
        // is in.
        Net.await(() -> TYAppService.hasnewnotice);
        // The largest value sits at index 2, the discount key, which is why the label expected
        // below reads as the coupon kind.
        long[] want = {1735747200L, 1735660800L, 1738339200L};
        for (int i = 0; i < 3; i++) assertEquals(want[i], TYRUtils.getIsBlockNewMsgTime(activity, KEYS[i]));
        assertEquals("有新优惠券", floatText());
        assertTrue(dotShown());
    }

    // No new times → newest stored kind; none stored → no dot.
    @Test
    public void newMsgNoticeFallsBackToStoredTimes() throws Exception {
        server = Net.start("tok-bob", null);
        // Gift time 5 is the largest of 3, 5 and 4, so the gift label is expected.
        store(3, 5, 4);
        new NewMsgNoticeRun(activity).run();
        Net.await(() -> TYAppService.hasnewnotice);
        assertEquals("有新礼包", floatText());
        assertTrue(dotShown());
        // Message time 6 now beats 5 and 4. hasnewnotice is already true, so awaiting it would
        // prove nothing and settle is used instead.
        store(6, 5, 4);
        settle(new NewMsgNoticeRun(activity));
        assertEquals("有新消息", floatText());
        // With every time at 0 no kind is newest, so the flag is awaited to turn false and the dot
        // to hide.
        store(0, 0, 0);
        new NewMsgNoticeRun(activity).run();
        Net.await(() -> !TYAppService.hasnewnotice);
        assertFalse(dotShown());
    }

    // The notice scrolls across the top for roll_times x 8 s, then goes.
    @Test
    public void publicNoticeScrollsRollTimes() throws Exception {
        server = Net.start("tok-alice", null);
        // With the Choreographer paused, animation frames run only as the looper clock moves, so
        // each idleFor below advances the scroll by 100 ms.
        ShadowChoreographer.setPaused(true);
        new PublicNoticeRun(activity).run();
        Net.await(() -> content().getChildCount() == 1);
        TextView tv = (TextView) content().getChildAt(0);
        assertEquals("新服今日10点开启，充值享双倍积分！", tv.getText().toString());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) tv.getLayoutParams()).gravity);
        // right records the text sitting past mid-screen and left records it moving past the left
        // edge; both must occur for a full scroll across.
        float w = activity.getResources().getDisplayMetrics().widthPixels;
        boolean right = false, left = false;
        int steps = 0;
        // Steps of 100 ms run until the view is detached, capped at 300 (30 s). steps++ runs only
        // while the view is still attached, so steps counts the loop passes.
        while (tv.getParent() != null && steps++ < 300) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            right |= tv.getTranslationX() > w / 2;
            left |= tv.getTranslationX() < 0;
        }
        assertTrue(right && left);
        // 156 to 169 passes means 15.6 to 16.9 s on screen, which is two rolls of 8 s.
        assertTrue(steps > 155 && steps < 170);
    }

    // An empty notice shows nothing.
    @Test
    public void emptyPublicNoticeShowsNothing() throws Exception {
        // Empties the notice's adcontent in the seed data before the server serves it.
        server = Net.start("tok-alice", s -> s.getAsJsonObject("notice").addProperty("adcontent", ""));
        ShadowChoreographer.setPaused(true);
        // Nothing is added for an empty notice, so there is no view to await; settle waits for the
        // runner's threads instead.
        settle(new PublicNoticeRun(activity));
        assertEquals(0, content().getChildCount());
    }

    // A dialog from a layout with all the Builder's settings, then used.
    @Test
    public void commonDialogFromLayout() {
        CommonDialog d = new CommonDialog.Builder(activity).setView(Ry.layout.tysdkn_dialog_addid).setWidth(300)
            .setHeight(200).setGravity(Gravity.BOTTOM).setCancelable(false).setNoTitle(true)
            .showAnimation(android.R.style.Animation_Toast).create();
        d.show();
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        // All four window attributes are compared as one array, so a failure shows every value
        // together.
        assertArrayEquals(new int[] {300, 200, Gravity.BOTTOM, android.R.style.Animation_Toast},
            new int[] {lp.width, lp.height, lp.gravity, lp.windowAnimations});
        assertFalse(shadowOf(d).isCancelable());
        d.setText(Ry.id.tysdkn_dialog_addid_title, "标题");
        assertEquals("标题", d.<TextView>getView(Ry.id.tysdkn_dialog_addid_title).getText().toString());
        d.setOnClickListener(Ry.id.tysdkn_dialog_addid_button, v -> d.dismiss());
        // The click runs the listener set just above, which dismisses the dialog.
        d.getView(Ry.id.tysdkn_dialog_addid_button).performClick();
        assertFalse(d.isShowing());
    }

    // A given view as content; neither view nor layout → its NullPointerException.
    @Test
    public void commonDialogFromViewOrNone() {
        TextView view = new TextView(activity);
        view.setId(View.generateViewId());
        CommonDialog d = new CommonDialog.Builder(activity).setView(view).create();
        d.show();
        // getView looks up by id inside the content given to setView(View).
        assertSame(view, d.getView(view.getId()));
        try {
            // The test expects setView(0) after setView(view) to leave neither a view nor a
            // layout, so create throws NullPointerException with this message.
            new CommonDialog.Builder(activity).setView(view).setView(0).create();
            fail();
        } catch (NullPointerException e) {
            assertEquals("请设置布局!!! 请检查是否有拷贝布局文件到项目中", e.getMessage());
        }
    }

    // Flowers fall once their time is out, restart past the bottom; the timer redraws until the view is removed.
    @Test
    public void downViewFlowersFall() throws Exception {
        DownView v = new DownView(activity);
        v.开始(activity);
        // The bitmap is twice the view's mW by mH in each dimension, so drawing never falls
        // outside the canvas.
        Canvas c = new Canvas(Bitmap.createBitmap(v.mW * 2, v.mH * 2, Bitmap.Config.ARGB_8888));
        DownView.MyFlower f = v.flowers[0];
        // With time 3 the flower still waits, so one draw leaves y at 0. With time 1 it starts
        // falling, and one draw moves y by exactly gravity.
        f.time = 3;
        v.draw(c);
        assertEquals(0, f.y);
        f.time = 1;
        v.draw(c);
        assertTrue(f.y > 0 && f.y == f.gravity);
        // One pixel above the bottom, the next draw carries the flower past it, so it restarts at
        // y 0 with a new positive time.
        f.y = v.mH - 1;
        v.draw(c);
        assertEquals(0, f.y);
        assertTrue(f.time > 0);
        // The flag is cleared first, so the later check sees only the invalidation the view's
        // timer makes within 50 ms.
        shadowOf(v).clearWasInvalidated();
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(v).wasInvalidated());
        activity.setContentView(v);
        // The short sleep and idle drain any redraw queued before removal; the flag is then
        // cleared and must stay clear for 50 ms.
        content().removeView(v);
        Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
        shadowOf(v).clearWasInvalidated();
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(v).wasInvalidated());
    }

    // On screen the icon and text are shown; focus selects the icon and colours the text; setMyBackGround sets its background.
    @Test
    public void mainPagerItemFocusAndBackground() throws Exception {
        MainPagerItemView v = new MainPagerItemView(activity);
        activity.setContentView(v, new ViewGroup.LayoutParams(200, 100));
        // The icon and text views are private fields of the view, so they are read by reflection.
        View icon = (View) field(v, "tysdkn_mainapger_img_icon");
        TextView text = (TextView) field(v, "tysdkn_mainapger_img_text");
        assertTrue(icon.isShown() && text.isShown());
        for (boolean on : new boolean[] {true, false}) {
            // onFocusChanged is called directly, since the view is not focused in this test.
            v.onFocusChanged(on, View.FOCUS_DOWN, null);
            assertEquals(on, icon.isSelected());
            assertEquals(Color.parseColor(on ? "#4366FF" : "#878787"), text.getCurrentTextColor());
        }
        v.setMyBackGround(Ry.drawable.tysdkn_recharge_yubi);
        assertEquals(Ry.drawable.tysdkn_recharge_yubi, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not on its
     * superclasses.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // Started once, sticky in the foreground; clearServiceData resets the session.
    @Test
    public void serviceStartsOnceInForeground() {
        Application app = activity.getApplication();
        ComponentName cn = new ComponentName(app, TYAppService.class);
        TYAppService.startService(activity);
        // The first call sends a start request for TYAppService.
        assertEquals(cn, shadowOf(app).getNextStartedService().getComponent());
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = cn;
        // Lists TYAppService as already running, so the next startService call must not send
        // another start request.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        TYAppService.startService(activity);
        assertNull(shadowOf(app).getNextStartedService());
        // The component name alone, without an intent, is enough to create and start the service
        // here.
        TYAppService s = Robolectric.buildService(TYAppService.class).create().startCommand(0, 1).get();
        assertTrue((shadowOf(s).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(shadowOf(s).isForegroundStopped());
        assertEquals(Service.START_STICKY, s.onStartCommand(null, 0, 2));
        // Sets the static session fields to non-default values so the clear below has something to
        // reset.
        TYAppService.token = "tok-alice";
        TYAppService.hasnewnotice = true;
        TYAppService.clearServiceData();
        assertEquals("", TYAppService.token);
        assertFalse(TYAppService.hasnewnotice);
    }
}
