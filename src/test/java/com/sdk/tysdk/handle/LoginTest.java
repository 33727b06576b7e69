/*
 * Robolectric tests of the login screen and its dialogs against a local TYServer started for
 * tok-bob. They cover forgot-password with its SMS code and countdown, prefill and quick login
 * from the userlogin table or a JSON file on external storage, the account picker, form checks and
 * LoginedRun. form inflates the login layout and wires a LoginHandler whose callbacks append to
 * calls. allow grants storage permission and sets the quick-login preference, and each test starts
 * with an empty userlogin table.
 */
package com.sdk.tysdk.handle;

import android.app.*;
import android.content.ContentValues;
import android.net.*;
import android.os.*;
import android.text.InputType;
import android.view.*;
import android.widget.*;

import com.example.h5.Net;
import com.sdk.tysdk.bean.*;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.interfaces.*;
import com.sdk.tysdk.run.LoginedRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import tyserver.TYServer;

import static android.Manifest.permission.*;
import static com.sdk.tysdk.utils.Ry.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    private TYServer server;
    private Activity act;
    private View at;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        server = Net.start("tok-bob", null);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // Empties saved logins so each test decides what prefill and the picker see.
        UserLoginInfodao.getInstance(act).getWritableDatabase().execSQL("DELETE FROM userlogin");
    }

    @After
    public void tearDown() { server.stop(); }

    private void form() throws Exception
    {
        act.setContentView(Ry.layout.tysdkn_login);
        at = act.findViewById(android.R.id.content);
        new LoginHandler(at, act, null, null, new LoginHandler.OnLoginCallBack() {
            public void onRegiste() { calls.add("registe"); }
            public void onCancel() { calls.add("cancel"); }
            public void onLogin(String u, String p) { calls.add(u + "/" + p); } });
        boolean[] done = {false};
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this marker has run, every
        // task queued before it on that executor has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        Net.await(() -> done[0]);
    }

    /**
     * Also points at to the dialog's decor view, so set, text and click then address the dialog
     * instead of the form.
     */
    private Dialog dialog() { Dialog d = ShadowDialog.getLatestDialog(); at = d.getWindow().getDecorView(); return d; }

    private void set(int id, String s) { ((TextView) at.findViewById(id)).setText(s); }
    private String text(int id) { return ((TextView) at.findViewById(id)).getText().toString(); }
    private void click(int id) { at.findViewById(id).performClick(); }
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * id 0 presses submit without filling anything; each call fills one more field and expects the
     * next validation toast.
     */
    private void check(int id, String val, String msg) { if (id != 0) set(id, val); click(tysdkn_dialog_forget_b2); assertEquals(msg, toast()); }

    private void allow(boolean quick)
    {
        shadowOf(act.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The isShowQuikLogin preference decides whether the newest saved account is logged in
        // automatically.
        act.getSharedPreferences("tysdk", 0).edit().putBoolean("isShowQuikLogin", quick).commit();
    }

    private void save(String u, long time)
    {
        // Stores password p followed by the name; a larger time counts as newer in quickLogin.
        UserLoginInfodao.getInstance(act).getWritableDatabase().execSQL("INSERT INTO userlogin VALUES (NULL, '" + u + "', 'p" + u + "', " + time + ")");
    }

    private static void file(String a, String b) throws Exception
    {
        File f = new File(Environment.getExternalStorageDirectory(), "TYSDK/userinfo.json");
        f.getParentFile().mkdirs();
        // The first entry has name and password, and the second has a name only.
        Files.write(f.toPath(), ("[{\"username\":\"" + a + "\",\"password\":\"p" + a + "\"},{\"username\":\"" + b + "\"}]").getBytes("UTF-8"));
    }

    private static String names(List<UserInfo> list) { List<String> n = new ArrayList<>(); for (UserInfo u : list) n.add(u.username); return n.toString(); }

    private Dialog pick() { click(tysdkn_login_username_s); return ShadowDialog.getLatestDialog(); }
    /**
     * The picker's ListView is the first child of its content frame. row builds a fresh view from
     * the adapter and clicks inside it, which acts on the adapter's data.
     */
    private static ListAdapter rows(Dialog d) { return ((ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getAdapter(); }
    private static void row(ListAdapter rows, int i, int id) { rows.getView(i, null, null).findViewById(id).performClick(); }

    /** Forgot password from the login form: SMS code, countdown, reset. */
    @Test
    public void forgetPassword() throws Exception
    {
        form();
        click(tysdkn_login_wj);
        Dialog d = dialog();
        set(tysdkn_dialog_forget_input1, "13800000002");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The server prints the SMS code to standard output, so output is captured until the send
        // toast appears and the six-digit code is read back from it.
        System.setOut(new PrintStream(buf, true));
        try { click(tysdkn_dialog_forget_b1); Net.await(() -> "验证码发送成功".equals(toast())); } finally { System.setOut(out); }
        Matcher m = Pattern.compile("SMS 13800000002 SMS_25920210: (\\d{6})").matcher(buf.toString());
        assertTrue(m.find());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // One second in, the button counts down to 59 seconds; sixty more and it offers resending.
        main.idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(tysdkn_dialog_forget_b1));
        main.idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(tysdkn_dialog_forget_b1));
        set(tysdkn_dialog_forget_input2, "newpass1");
        set(tysdkn_dialog_forget_input3, "newpass1");
        set(tysdkn_dialog_forget_input4, "1234567");
        click(tysdkn_dialog_forget_b2);
        Net.await(() -> "找回密码失败 验证码错误".equals(toast()));
        // A wrong code keeps the dialog open.
        assertTrue(d.isShowing());
        set(tysdkn_dialog_forget_input4, m.group(1));
        click(tysdkn_dialog_forget_b2);
        Net.await(() -> "找回密码成功 ".equals(toast()));
        assertFalse(d.isShowing());
        // The code cannot be reused: a second reset with it is refused.
        Object[] again = {null};
        NetHandler.bindNewPWD("13800000002", "other12", m.group(1), new NetCallBack() {
            public <T> void onInitSuccess(T r) { again[0] = "ok"; }
            public <T> void onInitFail(T r) { again[0] = r.toString(); } });
        Net.await(() -> again[0] != null);
        assertEquals("验证码错误", again[0]);
    }

    /** Forgot-password checks, code for an unknown or empty phone, back. */
    @Test
    public void forgetChecks() throws Exception
    {
        Dialogs.forgetPwd(act);
        Dialog d = dialog();
        // Each step fills one more field and expects the next rule. Five characters fail the
        // length check, and six pass.
        check(0, null, "请输入手机号码");
        check(tysdkn_dialog_forget_input1, "13800000009", "请输入新密码");
        check(tysdkn_dialog_forget_input2, "12345", "请再次输入新密码");
        check(tysdkn_dialog_forget_input3, "12346", "2次密码不一致");
        check(tysdkn_dialog_forget_input3, "12345", "密码需大于6位小于20位");
        set(tysdkn_dialog_forget_input2, "123456");
        check(tysdkn_dialog_forget_input3, "123456", "请输入验证码");
        // The server refuses an unregistered phone. An emptied phone is caught locally, so no wait
        // is needed.
        click(tysdkn_dialog_forget_b1);
        Net.await(() -> "手机号未注册".equals(toast()));
        set(tysdkn_dialog_forget_input1, "");
        click(tysdkn_dialog_forget_b1);
        assertEquals("请输入手机号码", toast());
        click(tysdkn_dialog_forget_back);
        assertFalse(d.isShowing());
    }

    /** The newest saved account is logged straight in. */
    @Test
    public void quickLogin() throws Exception
    {
        allow(true);
        save("old", 1);
        save("new", 2);
        form();
        assertEquals("[new/pnew]", calls.toString());
    }

    /** Prefill: needs the permission; quick login off; file when the DB is empty. */
    @Test
    public void prefillRules() throws Exception
    {
        save("db", 1);
        file("f1", "f2");
        form();
        // Without storage permission nothing is prefilled, although a saved row and a file exist.
        assertEquals("", text(tysdkn_login_username));
        allow(false);
        form();
        // With permission and quick login off the saved row wins. Once the table is empty, the
        // file's first entry fills both name and password.
        assertEquals("db", text(tysdkn_login_username));
        UserLoginInfodao.getInstance(act).deleteUserLoginByName("db");
        form();
        assertEquals("f1 pf1", text(tysdkn_login_username) + " " + text(tysdkn_login_pass));
        // onLogin never ran, since quick login was never on.
        assertEquals("[]", calls.toString());
    }

    /** Account picker: permission, rows from the DB then the file, choose, delete. */
    @Test
    public void accountPicker() throws Exception
    {
        form();
        click(tysdkn_login_username_s);
        assertEquals("请打开SD卡读写权限", toast());
        // Opening the picker without permission requests it with code 456.
        assertEquals(456, shadowOf(act).getLastRequestedPermission().requestCode);
        allow(false);
        save("a", 1);
        save("b", 2);
        file("a", "c");
        form();
        Dialog d = pick();
        // Row 0 is b, the newest saved entry, and row 1 is a.
        row(rows(d), 1, tysdkn_account_item_name);
        assertEquals("a pa", text(tysdkn_login_username) + " " + text(tysdkn_login_pass));
        assertFalse(d.isShowing());
        d = pick();
        row(rows(d), 1, tysdkn_account_item_del);
        assertEquals("", text(tysdkn_login_username));
        // Deleting a removes it from both the table and the file.
        assertEquals("[b]", names(UserLoginInfodao.getInstance(act).getUserLoginInfo()));
        assertEquals("[c]", names(WriteToFileUtils.getUserInfo()));
        row(rows(d), 0, tysdkn_account_item_del);
        // Deleting the last saved entry closes the picker; reopening it lists the file's c first.
        assertFalse(d.isShowing());
        assertEquals("c", ((UserInfo) rows(pick()).getItem(0)).username);
    }

    /** Login checks, no network, show password, callbacks. */
    @Test
    public void loginChecks() throws Exception
    {
        form();
        click(tysdkn_login_commit);
        assertEquals("请输入账号", toast());
        set(tysdkn_login_username, "bob");
        click(tysdkn_login_commit);
        assertEquals("请输入密码", toast());
        set(tysdkn_login_pass, "bob123");
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network submit fails locally; the original network is restored
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(tysdkn_login_commit);
        assertEquals("网络错误", toast());
        shadowOf(cm).setActiveNetworkInfo(net);
        View eye = at.findViewById(tysdkn_login_pass_show);
        EditText pass = at.findViewById(tysdkn_login_pass);
        eye.performClick();
        assertTrue(eye.isSelected());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        eye.performClick();
        assertFalse(eye.isSelected());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
        // Register and back only report through the callback. With both fields filled and the
        // network restored, submit passes the entered name and password to onLogin.
        click(tysdkn_login_zc);
        click(tysdkn_login_back_right);
        click(tysdkn_login_commit);
        assertEquals("[registe, cancel, bob/bob123]", calls.toString());
    }

    /** LoginedRun gives the game its param and the real name, null when none. */
    @Test
    public void loginedRun()
    {
        LoginSucParam p = new LoginSucParam();
        List<String> got = new ArrayList<>();
        // Records the real name and ID card, or null. Any param other than p shows up as ?,
        // proving the same LoginSucParam is passed through.
        OnLoginListener l = (param, real) -> got.add(param != p ? "?" : real == null ? null : real.name + " " + real.id_card);
        // An empty real_name counts as no real name, and so does the null JSON case.
        for (String j : new String[]{"{'loginbean':{'real_name':'李小雪','id_card':'110101199001011234'}}", "{'loginbean':{'real_name':''}}", null})
        {
            TYAppService.tyuserinfo = JsonUtil.parseJsonToBean(j, TYUserInfo.class);
            new LoginedRun(act, p, l).run();
        }
        assertEquals("[李小雪 110101199001011234, null, null]", got.toString());
    }
}
