/*
 * Robolectric tests of the SDK's list-style UI against a local TYServer: TYFactory's fragment
 * lookup, the sub-account, main-menu and pay-type adapters, and the coupon chooser fragment. Each
 * adapter is hosted in a ListView that is a plain Activity's whole content, and row forces layout
 * so child views exist to inspect. Cases are steered by setting TYAppService statics (token,
 * tyuserinfo, sNewInitSdkBean, hasnewnotice) and TYRCode.money and scene directly. Sub records the
 * EventBus events that the chooser posts.
 */
package com.sdk.tysdk;

import android.app.*;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.example.h5.Net;
import com.google.gson.*;
import com.sdk.tysdk.adapter.*;
import com.sdk.tysdk.bean.*;
import com.sdk.tysdk.event.*;
import com.sdk.tysdk.fragment.*;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.utils.*;
import com.sun.net.httpserver.HttpServer;
import com.tygrm.sdk.constan.TYRCode;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import tyserver.TYServer;

import static android.view.View.*;
import static com.sdk.tysdk.ui.TYAppService.*;
import static com.sdk.tysdk.utils.Ry.drawable.*;
import static com.sdk.tysdk.utils.Ry.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkListTest
{
    /**
     * Keeps the chosen coupon's id for a MyCouponEvent and the event's class for anything else, so
     * couponChoice can compare the whole sequence with one list.
     */
    public static class Sub
    {
        List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Object e) { got.add(e instanceof MyCouponEvent ? ((MyCouponEvent) e).dataBean.getId() : e.getClass()); }
    }

    TYServer server;
    Activity act;
    ListView lv;
    /**
     * A fresh recorder per test; it only records while registered between setUp and tearDown.
     */
    Sub sub = new Sub();

    @Before
    public void setUp() throws Exception
    {
        server = Net.start("tok-alice", null);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(lv = new ListView(act));
        // EventBus.getDefault is process-wide, so tearDown must unregister this instance or it
        // would receive events from later tests.
        EventBus.getDefault().register(sub);
    }

    @After
    public void tearDown()
    {
        server.stop();
        EventBus.getDefault().unregister(sub);
    }

    /**
     * ListView creates child views only during layout, so each call forces a requestLayout, an
     * exact 3000-pixel measure and a layout. The result reflects any adapter change since the last
     * call, and index i is the on-screen child, which matches the adapter position while the list
     * is unscrolled.
     */
    View row(int i)
    {
        lv.requestLayout();
        int s = MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY);
        lv.measure(s, s);
        lv.layout(0, 0, 3000, 3000);
        return lv.getChildAt(i);
    }

    String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    int vis(View v, int id) { return v.findViewById(id).getVisibility(); }

    /**
     * The two null arguments are left unset by every call in these tests.
     */
    NewBaseF frag(String tag, String param) { return TYFactory.getFragment(null, tag, param, null); }

    /**
     * Runs the real init request and stores its result where TYAppService readers look for it.
     * onFail does nothing, so a failed init shows only in the wait below.
     */
    void init() throws Exception
    {
        NetHandler.initSdk(new NewNetCallBack<NewInitSdkBean>()
        {
            public void onSuccess(NewInitSdkBean b) { sNewInitSdkBean = b; }

            public void onFail(OnetError e) { }
        });
        Net.await(() -> sNewInitSdkBean != null);
    }

    TYUserInfo user(String subs)
    {
        // subs is spliced in as the array body, so an empty string gives a user with no
        // sub-accounts.
        return JsonUtil.parseJsonToBean("{loginbean:{subaccount:[" + subs + "]}}", TYUserInfo.class);
    }

    /**
     * Relies on the click showing its dialog synchronously, because the latest dialog is read
     * right after it.
     */
    void name(View row, int id, String name)
    {
        row.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(tysdkn_dialog_addid_input)).setText(name);
        d.findViewById(tysdkn_dialog_addid_button).performClick();
    }

    void toast(String s) throws Exception { Net.await(() -> s.equals(ShadowToast.getTextOfLatestToast())); }

    // Each tag's fragment and parameters; WebView: plain or pay page; missing parameter -> null.
    @Test
    public void factoryBuildsEachTagsFragment() throws Exception
    {
        // getTYApi hands back the manager singleton.
        assertSame(TYSDKManager.getInstance(), TYFactory.getTYApi());
        for (Class<?> c : Arrays.asList(AccountTradeFra.class, AddIDFragment.class, BindPhoneFragment.class, ChangePasswordFragment.class,
                CurrentGameFragment.class, GiftCenterFra.class, MineFragment.class, NewsFragment.class, OtherFragment.class,
                PayTyFragment.class, RealNameFragment.class, RechargeDiscountFra.class))
        {
            // For these fragments the tag is the simple class name, and the dummy parameter is not
            // inspected.
            assertEquals(c, frag(c.getSimpleName(), "x").getClass());
        }
        String pay = "{order_no:'T1001',money:12.34}";
        Bundle b = frag(GamePayFragment.TAG, pay).getArguments();
        assertEquals(12.34, ((TYPayParam) b.getSerializable("payParam")).money, 0);
        b = frag(ImgeBrowseFragment.TAG, "{imags:['a','b'],position:1}").getArguments();
        assertEquals("[a, b]1", "" + b.getStringArrayList("imags") + b.getInt("position"));
        assertEquals("PayTyFragment", frag(ChooseDiscountFragment.TAG, "PayTyFragment").getArguments().getString("tag"));
        b = frag(WebViewFragment.TAG, "{url:'http://a/',title:'T'}").getArguments();
        assertEquals("http://a/T", b.getString("url") + b.getString("title"));
        // With no config yet, a pay-style parameter for WebViewFragment yields null. After init it
        // yields the config's pay page with the pay title and the parsed order.
        assertNull(frag(WebViewFragment.TAG, pay));
        init();
        b = frag(WebViewFragment.TAG, pay).getArguments();
        assertEquals("http://127.0.0.1:8686/paygame.html支付", b.getString("url") + b.getString("title"));
        assertEquals("T1001", ((TYPayParam) b.getSerializable("payParam")).order_no);
        // paycanweb 0 turns the pay page off again.
        sNewInitSdkBean.paycanweb = 0;
        assertNull(frag(WebViewFragment.TAG, pay));
        // Tags that need a parameter return null without one; unparsable JSON for the image
        // browser also returns null.
        for (String t : Arrays.asList(GamePayFragment.TAG, ImgeBrowseFragment.TAG, ChooseDiscountFragment.TAG, WebViewFragment.TAG))
        {
            assertNull(t, frag(t, null));
        }
        assertNull(frag(ImgeBrowseFragment.TAG, "{bad"));
    }

    // Sub-account rows, rename, add, empty and refused names, a first add.
    @Test
    public void subAccountsRenameAndAdd() throws Exception
    {
        tyuserinfo = user("{mem_id:'10001_1',nickname:'剑侠小雪'},{mem_id:'10001_2',nickname:'雪落无声'}");
        IdManagerAdapter a = new IdManagerAdapter(tyuserinfo, act);
        lv.setAdapter(a);
        assertEquals("剑侠小雪", text(row(0), tysdkn_id_nick));
        assertEquals(VISIBLE, vis(row(0), tysdkn_id_current));
        assertEquals(GONE, vis(row(1), tysdkn_id_current));
        name(row(1), tysdkn_id_edit, "小雪二号");
        toast("修改成功");
        // An empty name is refused locally and the nickname set just before stays.
        name(row(1), tysdkn_id_edit, "");
        toast("输入正确的名称");
        assertEquals("小雪二号", text(row(1), tysdkn_id_nick));
        // The row after the accounts is the add row; creating an account fills it and moves the
        // add row down to position 3.
        name(row(2), tysdkn_add_id_add, "新号");
        toast("创建成功");
        assertEquals("新号", text(row(2), tysdkn_id_nick));
        // A single space counts as empty. Eleven characters exceed the ten-character limit for
        // both add and rename.
        name(row(3), tysdkn_add_id_add, " ");
        toast("输入正确的名称");
        name(row(3), tysdkn_add_id_add, "一二三四五六七八九十一");
        toast("创建失败名称不能大于10个字符");
        name(row(0), tysdkn_id_edit, "一二三四五六七八九十一");
        toast("修改失败名称不能大于10个字符");
        // Three accounts plus the add row, with row 0 unchanged by the refused rename.
        assertEquals(4, lv.getChildCount());
        assertEquals("剑侠小雪", text(row(0), tysdkn_id_nick));
        // For tok-bob with no sub-accounts the add row is at position 0, and the first add fills
        // it.
        token = "tok-bob";
        lv.setAdapter(new IdManagerAdapter(tyuserinfo = user(""), act));
        name(row(0), tysdkn_add_id_add, "波波");
        toast("创建成功");
        assertEquals("波波", text(row(0), tysdkn_id_nick));
    }

    // Menu items from the config, selected colour and icon, red dots; 消息's stays until it is opened.
    @Test
    public void mainMenuSelectionAndRedDots() throws Exception
    {
        // A throwaway server on a free port serves a bundled PNG at /sel; nothing handles /nor, so
        // that path answers 404.
        HttpServer icons = HttpServer.create(new InetSocketAddress(0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/tysdkn_login_logo.png"));
        icons.createContext("/sel", ex -> { ex.sendResponseHeaders(200, png.length); ex.getResponseBody().write(png); ex.close(); });
        icons.start();
        String url = "http://127.0.0.1:" + icons.getAddress().getPort();
        server.stop();
        // Gives the seed's third menu item one working and one failing icon URL on that server.
        server = Net.start("tok-alice", s -> {
            JsonObject me = s.getAsJsonObject("init").getAsJsonArray("mainitem").get(2).getAsJsonObject();
            me.addProperty("selectbg", url + "/sel");
            me.addProperty("normalbg", url + "/nor");
        });
        init();
        hasnewnotice = true;
        MainactAdapter a = new MainactAdapter(act);
        lv.setAdapter(a);
        a.setSelect(a.getItems().get(2));
        // The dots do not follow the listed positions: row 0 is hidden although "0" is listed, and
        // row 1 shows although it is not listed.
        a.setRedMsgNotify(new ArrayList<>(Arrays.asList("0", "2")));
        View r0 = row(0), r1 = row(1), r2 = row(2);
        assertEquals("我的", text(r2, tysdkn_main_f_item_tv));
        assertEquals(0xFF4366FF, ((TextView) r2.findViewById(tysdkn_main_f_item_tv)).getCurrentTextColor());
        assertEquals(0xFF878787, ((TextView) r0.findViewById(tysdkn_main_f_item_tv)).getCurrentTextColor());
        assertEquals(GONE, vis(r0, tysdkn_main_f_item_red));
        assertEquals(VISIBLE, vis(r1, tysdkn_main_f_item_red));
        assertEquals(VISIBLE, vis(r2, tysdkn_main_f_item_red));
        ImageView icon = r2.findViewById(tysdkn_main_f_item_iv);
        // The selected icon loads asynchronously from /sel, so the icon server is stopped only
        // after it has arrived.
        Net.await(() -> icon.getDrawable() != null);
        icons.stop(0);
        // A redraw keeps row 1's dot; only selecting row 1 clears it.
        a.notifyDataSetChanged();
        assertEquals(VISIBLE, vis(row(1), tysdkn_main_f_item_red));
        a.setSelect(a.getItems().get(1));
        assertEquals(GONE, vis(row(1), tysdkn_main_f_item_red));
    }

    // A row per pay way with its icon, the first selected, a tap selects and reports.
    @Test
    public void payTypesSelectAndReport() throws Exception
    {
        // small shares weixin's label and icon, and ptb is labelled 余额支付.
        PayListAdapter a = new PayListAdapter(act, Arrays.asList("weixin", "alipay", "gamepay", "ptb", "small"));
        List<String> got = new ArrayList<>();
        // Each report joins a name, a number and the way key. The numbers follow the way (alipay
        // 1, weixin 2, gamepay 3) and not the row position.
        a.setOnclickListener((c, t, w) -> got.add(c + t + w));
        lv.setAdapter(a);
        String[] names = {"微信支付", "支付宝支付", "宇币支付", "余额支付", "微信支付"};
        int[] img = {tysdkn_recharge_wechat, tysdkn_zhifubao_img, tysdkn_recharge_yubi,
                tysdkn_recharge_yue, tysdkn_recharge_wechat};
        for (int i = 0; i < 5; i++)
        {
            assertEquals(names[i], text(row(i), tysdkn_pay_type_tv));
            assertEquals(img[i], shadowOf(((ImageView) row(i).findViewById(tysdkn_pay_type_img)).getDrawable()).getCreatedFromResId());
            // Row 0 starts selected.
            assertEquals(i == 0 ? VISIBLE : GONE, vis(row(i), tysdkn_pay_type_sel_img));
        }
        row(1).findViewById(tysdkn_pay_type_rl).performClick();
        assertEquals(GONE, vis(row(0), tysdkn_pay_type_sel_img));
        assertEquals(VISIBLE, vis(row(1), tysdkn_pay_type_sel_img));
        row(0).findViewById(tysdkn_pay_type_rl).performClick();
        row(2).findViewById(tysdkn_pay_type_rl).performClick();
        assertEquals(Arrays.asList("支付宝1alipay", "微信2weixin", "宇币支付3gamepay"), got);
    }

    /**
     * Sets TYRCode before the fragment is created and opens the chooser for the given screen tag
     * on a fresh activity's back stack. It waits until the progress bar hides, meaning the coupon
     * request has been answered, and rebinds lv to the chooser's list so row and coupons read it.
     */
    FragmentManager host(String tag, float money, int scene) throws Exception
    {
        TYRCode.money = money;
        TYRCode.scene = scene;
        FragmentManager fm = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        NewBaseF f = frag(ChooseDiscountFragment.TAG, tag);
        // The back-stack entry lets tap check that a choice pops the chooser.
        fm.beginTransaction().add(android.R.id.content, f).addToBackStack(null).commit();
        fm.executePendingTransactions();
        lv = f.getView().findViewById(tysdkn_lv_choose_discount);
        Net.await(() -> vis(f.getView(), tysdkn_progressbar) == GONE);
        return fm;
    }

    List<String> coupons()
    {
        List<String> l = new ArrayList<>();
        // Starts at 1 because row 0 is the no-selection row. A trailing - marks a coupon row with
        // no click listener.
        for (int i = 1; i < lv.getAdapter().getCount(); i++)
        {
            View c = row(i).findViewById(tysdkn_ll_choose_choose_coupon);
            l.add(text(c, tysdkn_tv_choose_choose_coupon_name) + (c.hasOnClickListeners() ? "" : "-"));
        }
        return l;
    }

    void tap(FragmentManager fm, int i, int id)
    {
        row(i).findViewById(id).performClick();
        fm.executePendingTransactions();
        // A choice must pop the chooser, leaving an empty back stack.
        assertEquals(0, fm.getBackStackEntryCount());
    }

    // Coupons filtered per screen and TYRCode, sorted; a choice posts its event and goes back; restored with its chosen coupon; none; failure.
    @Test
    public void couponChoice() throws Exception
    {
        server.stop();
        // Adds coupon 506, 20 off at 50, to tok-alice's seeded coupons.
        server = Net.start("tok-alice", s -> s.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("coupons")
                .add(JsonParser.parseString("{id:506,type:6,value:20,condition:'50',title:'满50减20'}")));
        FragmentManager fm = host(GamePayFragment.TAG, 100, 1);
        // At money 100 and scene 1 all four can be chosen.
        assertEquals(Arrays.asList("首充6元立减", "满50减20", "充值满100减10", "双倍积分券"), coupons());
        // Row 2 is coupon 506; choosing it posts a MyCouponEvent with its id.
        tap(fm, 2, tysdkn_ll_choose_choose_coupon);
        host(GamePayFragment.TAG, 50, 0);
        // At 50 with scene 0 the usable coupons come first, and the 100-threshold coupon and
        // 首充6元立减 drop to the end without click listeners.
        assertEquals(Arrays.asList("满50减20", "双倍积分券", "充值满100减10-", "首充6元立减-"), coupons());
        // PayTyFragment gets its own coupon set; choosing none posts NoSelectEvent.
        fm = host(PayTyFragment.TAG, 10, 0);
        assertEquals(Arrays.asList("宇币抵扣3元"), coupons());
        tap(fm, 0, tysdkn_ll_no_selection_discount);
        assertEquals(Arrays.asList(506, NoSelectEvent.class), sub.got);
        host(PayTyFragment.TAG, 5, 0);
        // At 5 the 3-off coupon is listed but cannot be chosen.
        assertEquals(Arrays.asList("宇币抵扣3元-"), coupons());
        TYRCode.money = 50;
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        c.get().getFragmentManager().beginTransaction().add(android.R.id.content, ChooseDiscountFragment.newInstance(GamePayFragment.TAG,
                null, JsonUtil.parseJsonToBean("{id:506}", MyCouponListBean.DataBean.class))).commitNow();
        // Recreating the activity restores the chooser from saved state, and the coupon passed to
        // newInstance must still be checked.
        View f = c.recreate().get().getFragmentManager().findFragmentById(android.R.id.content).getView();
        lv = f.findViewById(tysdkn_lv_choose_discount);
        Net.await(() -> vis(f, tysdkn_progressbar) == GONE);
        assertTrue(((CheckBox) row(1).findViewById(tysdkn_cb_choose_choose_coupon)).isChecked());
        // tok-bob has no coupons, so the title says none are available. The server refuses tok-x,
        // so its message appears as a toast.
        token = "tok-bob";
        host(GamePayFragment.TAG, 100, 1);
        assertEquals("没有可用优惠券", text((View) lv.getParent(), tysdkn_tv_choose_coupon_title));
        token = "tok-x";
        host(GamePayFragment.TAG, 100, 1);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }
}
