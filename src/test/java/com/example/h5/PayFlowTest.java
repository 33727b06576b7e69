/*
 * Robolectric tests that drive the H5 shell end to end against a local TYServer. MainActivity
 * loads the configured URL in an X5 WebView with a TYJS bridge, and an order number given to
 * checkorder or the bridge starts PAct. PAct shows the order, its channels and its discount, then
 * runs each payment channel. Each test gets its server from net: setUp starts one for tok-alice,
 * tearDown stops it, and a test that needs another user or seed calls net again. Asynchronous work
 * is waited out with Net.await and settle instead of fixed sleeps.
 */
package com.example.h5;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sdk.tysdk.ui.TYAppService;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import tyserver.TYServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest
{
    /**
     * Replaced by net, which stops the previous instance first, so tearDown only ever has this one
     * server to stop.
     */
    private TYServer server;
    private MainActivity main;
    /**
     * The pay screen built by the latest open; v, text and pay look up views in it, so they always
     * refer to the most recently opened order.
     */
    private PAct pact;

    @Before
    public void setUp() throws Exception
    {
        // Every test starts logged in as tok-alice against the unedited seed; tests for another
        // user or seed call net again.
        net("tok-alice", null);
    }

    @After
    public void tearDown()
    {
        server.stop();
        // PayTask.resultStatus is static, so the last value set in alipayAnswersAreShown would
        // otherwise carry into later tests; 6001 is the value those tests start from.
        PayTask.resultStatus = "6001";
    }

    /**
     * Stops any running server before starting the next one, so a test can switch user or seed
     * midway; edit changes the seed before start, and callers pass null when they need no change.
     */
    private void net(String token, Net.Edit edit) throws Exception
    {
        if (server != null)
        {
            server.stop();
        }
        server = Net.start(token, edit);
    }

    /**
     * Sets the seed's rate entry to 1 for the named key and 0 for each other of zfb, wx, wft and
     * yb; an empty string turns all four off.
     */
    private static void onlyChannel(JsonObject seed, String on)
    {
        for (String k : new String[] {"zfb", "wx", "wft", "yb"})
        {
            seed.getAsJsonObject("rate").addProperty(k, k.equals(on) ? 1 : 0);
        }
    }

    /** Idles until no server call (NetHandler's unnamed threads) is under way and the main looper is idle. */
    private static void settle() throws Exception
    {
        // Any live thread whose name starts with Thread- counts as a pending server call, so an
        // unrelated default-named thread also holds this back; the looper check makes sure
        // callbacks those calls posted have run.
        Net.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Thread-"))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private WebView startApp() throws Exception
    {
        // setup drives the activity through create, start and resume, so the WebView is already
        // attached when it is read below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Init answers asynchronously; waiting for sNewInitSdkBean lets config assertions and
        // later pay screens rely on it.
        Net.await(() -> TYAppService.sNewInitSdkBean != null);
        // The WebView is expected as the first child of the content frame.
        return (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Follows the app's own path: checkorder asks the server about the order and MainActivity
     * records a PAct start. Robolectric does not launch started activities, so the test builds
     * PAct from that recorded Intent.
     */
    private PAct open(String order) throws Exception
    {
        startApp();
        main.checkorder(order);
        Net.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        pact = Robolectric.buildActivity(PAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // PAct makes its own server calls, such as the one rateFailureShowsServersMessage makes
        // fail, and they must finish before the screen is checked.
        settle();
        return pact;
    }

    private View v(int id)
    {
        return pact.findViewById(id);
    }

    private String text(int id)
    {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Selects a channel, presses the pay button, then waits for the payment's server calls and UI
     * updates.
     */
    private void pay(int channel) throws Exception
    {
        v(channel).performClick();
        v(R.id.tysdkn_game_pay_no_land_topay).performClick();
        settle();
    }

    @Test
    public void startShowsGameWithBridgeAndConfig() throws Exception
    {
        WebView x5 = startApp();
        assertTrue(RuntimeEnvironment.getApplication() instanceof WebApp);
        // Startup must have initialised the X5 environment before the page loads.
        assertTrue(QbSdk.getIsInitX5Environment());
        assertEquals(main.getString(R.string.h5_url), x5.getUrl());
        // The X5 view is backed by a system WebView here, and its shadow keeps the object
        // registered under the name TYJS.
        assertTrue(shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("TYJS") instanceof TYJS);
        // Both strings come from the server's init response, so this proves init reached
        // TYAppService.
        assertEquals("累计充值可升级VIP，享专属福利。", TYAppService.sNewInitSdkBean.vipjieshao);
        assertEquals("我的", TYAppService.sNewInitSdkBean.mainitem.get(2).getContent());
    }

    @Test
    public void bridgeOpensPayScreenIgnoresOthersAndCallsPage() throws Exception
    {
        net("tok-bob", null);
        WebView x5 = startApp();
        android.webkit.WebView sys = (android.webkit.WebView) x5.getView();
        TYJS js = (TYJS) shadowOf(sys).getJavascriptInterface("TYJS");
        js.changeActivity("{\"action\":\"orderpay\",\"params\":{\"order_no\":\"T1001\"}}");
        Net.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PAct.class.getName(), i.getComponent().getClassName());
        com.sdk.tysdk.bean.TYPayParam p = (com.sdk.tysdk.bean.TYPayParam) i.getSerializableExtra("param");
        // Seed order T1001 has money 12.34, real_amount 11.11 and rate 0.9; 12.34 × 0.9 = 11.106,
        // which matches 11.11 at two places.
        assertEquals("T1001 12.34 11.11 0.9", p.order_no + " " + p.money + " " + p.real_amount + " " + p.rate);
        assertEquals("tok-alice", TYAppService.token);
        // An empty order number is rejected before any request, so the toast is already there
        // without waiting.
        js.changeActivity("{\"action\":\"orderpay\",\"params\":{\"order_no\":\"\"}}");
        assertEquals("_未获取订单号_", ShadowToast.getTextOfLatestToast());
        // Neither an unknown action nor truncated JSON starts anything. T9 reaches the server,
        // which reports it as missing, and after settling none of the three has started an
        // activity.
        js.changeActivity("{\"action\":\"other\",\"params\":{\"order_no\":\"T1002\"}}");
        js.changeActivity("{\"action\":\"orderpay\",\"params\":");
        js.changeActivity("{\"action\":\"orderpay\",\"params\":{\"order_no\":\"T9\"}}");
        Net.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // loadFunc quotes each argument as a JSON string and joins them with commas inside a
        // javascript: call, e.g. f with {"a":1} becomes f("{\"a\":1}"). It posts the load to the
        // main looper, hence the idle before reading the last URL.
        js.loadFunc(x5, "f", "{\"a\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript: f(\"{\\\"a\\\":1}\")", shadowOf(sys).getLastLoadedUrl());
        js.loadFunc(x5, "g", "2", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript: g(\"2\",\"{}\")", shadowOf(sys).getLastLoadedUrl());
    }

    @Test
    public void payScreenShowsOrderChannelsAndDialogs() throws Exception
    {
        open("T1001");
        assertEquals("12.34", text(R.id.tysdkn_game_pay_price));
        assertEquals("H5游戏", text(R.id.tysdkn_game_pay_gamename));
        // The discount row shows rate 0.9 as 9.0.
        assertEquals("9.0", text(R.id.tysdkn_game_pay_zk));
        assertEquals(View.VISIBLE, v(R.id.tysdkn_pay_game_zk).getVisibility());
        // tok-alice's seeded yb balance; yubiPayDeductsBalanceOrFails shows it falling to 87.66
        // after one payment.
        assertEquals("100.00", text(R.id.tysdkn_game_pay_yb_count_noland));
        for (int id : new int[] {R.id.tysdkn_game_pay_no_land_zfb, R.id.tysdkn_game_pay_no_land_wx,
                R.id.tysdkn_game_pay_no_land_wxg, R.id.tysdkn_game_pay_no_land_yb})
        {
            assertEquals(View.VISIBLE, v(id).getVisibility());
        }
        // With every channel enabled zfb starts selected, so the price line and button use
        // real_amount 11.11.
        assertEquals(View.VISIBLE, v(R.id.tysdkn_game_pay_no_land_zfb_s).getVisibility());
        assertEquals("11.11 支付宝支付11.11", text(R.id.tysdkn_game_pay_pay) + " " + text(R.id.tysdkn_game_pay_no_land_topay));
        // yb charges the full 12.34 instead of the discounted 11.11 and reveals the balance row.
        v(R.id.tysdkn_game_pay_no_land_yb).performClick();
        assertEquals("12.34 宇币支付12.34", text(R.id.tysdkn_game_pay_pay) + " " + text(R.id.tysdkn_game_pay_no_land_topay));
        assertEquals(View.VISIBLE, v(R.id.tysdkn_game_pay_yb_count_noland_root).getVisibility());
        v(R.id.tysdkn_game_pay_no_land_wx).performClick();
        assertEquals("微信支付11.11", text(R.id.tysdkn_game_pay_no_land_topay));
        v(R.id.tysdkn_game_pay_no_land_wxg).performClick();
        assertEquals("微信官方支付11.11", text(R.id.tysdkn_game_pay_no_land_topay));
        // Both info dialogs take their text from the server; the VIP text is the vipjieshao
        // checked at startup.
        v(R.id.tysdkn_game_pay_jf_dialog).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("积分说明 每充值1元得10积分，可兑换礼包。", shadowOf(d).getTitle() + " " + shadowOf(d).getMessage());
        v(R.id.tysdkn_game_pay_vip_dialog).performClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VIP说明 累计充值可升级VIP，享专属福利。", shadowOf(d).getTitle() + " " + shadowOf(d).getMessage());
        // Back cancels with a toast and finishes PAct.
        v(R.id.tysdkn_game_pay_back).performClick();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pact.isFinishing());
    }

    @Test
    public void payScreenPreselectsTheOnlyShownChannel() throws Exception
    {
        // When only one channel is enabled it is preselected and zfb's row is hidden; yb shows the
        // full price and the others show real_amount.
        String[][] cases = {{"yb", "宇币支付12.34"}, {"wx", "微信官方支付11.11"}, {"wft", "微信支付11.11"}};
        for (String[] c : cases)
        {
            // A new seed needs a new server, and open builds a fresh MainActivity each time round
            // the loop.
            net("tok-alice", seed -> onlyChannel(seed, c[0]));
            open("T1001");
            assertEquals(c[0], c[1], text(R.id.tysdkn_game_pay_no_land_topay));
            assertEquals(View.GONE, v(R.id.tysdkn_game_pay_no_land_zfb).getVisibility());
        }
        // With no channel enabled PAct finishes straight away.
        net("tok-alice", seed -> onlyChannel(seed, ""));
        assertTrue(open("T1001").isFinishing());
    }

    @Test
    public void discountRowFollowsThisOrdersRate() throws Exception
    {
        net("tok-bob", null);
        // Under one user the row is hidden for T1002 and shown for T1001, so it follows each
        // order's rate and not the user.
        open("T1002");
        assertEquals(View.GONE, v(R.id.tysdkn_pay_game_zk).getVisibility());
        open("T1001");
        assertEquals(View.VISIBLE, v(R.id.tysdkn_pay_game_zk).getVisibility());
    }

    @Test
    public void rateFailureShowsServersMessage() throws Exception
    {
        startApp();
        main.checkorder("T1001");
        Net.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The token is swapped after checkorder has succeeded but before PAct starts, so only
        // PAct's own request is refused and its toast carries the server's message.
        TYAppService.token = "tok-x";
        Robolectric.buildActivity(PAct.class, shadowOf(main).getNextStartedActivity()).setup();
        Net.await(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void yubiPayDeductsBalanceOrFails() throws Exception
    {
        open("T1001");
        // tok-alice: 100.00 − 12.34 = 87.66. tok-bob's balance of 5 does not pay for T1002, so the
        // payment fails and the balance stays 5.
        pay(R.id.tysdkn_game_pay_no_land_yb);
        assertEquals("支付成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(pact.isFinishing());
        assertEquals(0, new BigDecimal("87.66").compareTo(TYAppService.usertyb));
        net("tok-bob", null);
        open("T1002");
        pay(R.id.tysdkn_game_pay_no_land_yb);
        assertEquals("支付失败 ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("5").compareTo(TYAppService.usertyb));
    }

    @Test
    public void alipayAnswersAreShown() throws Exception
    {
        String[][] cases = {{"6001", "支付失败"}, {"9000", "支付成功"}, {"8000", "支付结果确认中"}};
        for (String[] c : cases)
        {
            // Each resultStatus maps to its own toast, and PAct finishes in every case.
            PayTask.resultStatus = c[0];
            open("T1001");
            pay(R.id.tysdkn_game_pay_no_land_zfb);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(pact.isFinishing());
        }
    }

    @Test
    public void swiftPassPageStartedAndItsResultShown() throws Exception
    {
        open("T1001");
        pay(R.id.tysdkn_game_pay_no_land_wx);
        // wx starts a result-returning activity carrying the discounted money, the order number
        // and a token_id obtained from the server.
        Intent req = shadowOf(pact).getNextStartedActivityForResult().intent;
        assertEquals("com.switfpass.pay.PAY", req.getAction());
        assertEquals(11.11, req.getDoubleExtra("money", 0), 0);
        assertEquals("T1001", req.getStringExtra("out_trade_no"));
        assertFalse(req.getStringExtra("token_id").isEmpty());
        // PAct accepts two result forms: result code 1180 with a boolean issc, and RESULT_OK (-1)
        // with a resultCode string of success or fail. Each case maps to its own toast.
        Object[][] results = {{1180, new Intent().putExtra("issc", true), "支付成功"},
                {1180, new Intent().putExtra("issc", false), "支付失败"},
                {-1, new Intent().putExtra("resultCode", "success"), "支付成功"},
                {-1, new Intent().putExtra("resultCode", "fail"), "支付失败"}};
        for (Object[] r : results)
        {
            shadowOf(pact).receiveResult(req, (Integer) r[0], (Intent) r[1]);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(pact.isFinishing());
    }

    @Test
    public void officialWeChatOpensPayPage() throws Exception
    {
        open("T1001");
        pay(R.id.tysdkn_game_pay_no_land_wxg);
        Intent view = shadowOf(pact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri url = view.getData();
        // Only the part before config is compared as text; config is URL-encoded JSON, so it is
        // checked decoded on the next line.
        assertEquals("http://127.0.0.1:8686/wxpay.html?order_no=T1001&amount=11.11", url.toString().split("&config=")[0]);
        assertEquals("{\"appid\":\"\",\"order_no\":\"T1001\",\"amount\":11.11}", url.getQueryParameter("config"));
        assertTrue(pact.isFinishing());
    }
}
