/*
 * Client for the TY server: each public method names one interface and its form fields, then hands
 * off to post, which runs the request on a new thread. post builds a URL-encoded form that always
 * begins with TYAppService.token and appid, sends it to host plus the interface name, and reads a
 * JSON envelope in which code 200 means success. The data member is turned back into text and
 * delivered either as-is for String endpoints or through JsonUtil into the requested bean; every
 * other outcome becomes an OnetError. Callbacks run on the main thread. wrap adapts the older
 * NetCallBack, and getpayaccount and wd_Alipay add their own steps after success.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与TY服务器的接口: 表单POST到 host + 接口名, 返回 {"code":200,"msg":"…","data":…}
 */
public class NetHandler {
    /**
     * Public and mutable; post reads it inside each request thread, so a change affects every
     * later call. The interface name is appended with no separator, so the value must end with
     * "/".
     */
    public static String host = "http://127.0.0.1:8686/";

    public static void initSdk(NewNetCallBack<NewInitSdkBean> call) {
        post("initSdk", NewInitSdkBean.class, call);
    }

    public static void checkorder(String order_no, NewNetCallBack<String> call) {
        post("checkorder", String.class, call, "order_no", order_no);
    }

    /**
     * On success it first stores the balance in TYAppService.usertyb, then forwards to call; a
     * null call is allowed.
     */
    public static void getpayaccount(final NewNetCallBack<NewZJInfo> call) {
        post("getpayaccount", NewZJInfo.class, new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo info) {
                // Runs on the main thread before the caller's callback, so the callback already
                // sees the new balance. tyb_num must be numeric text: BigDecimal throws on null or
                // other text, and call is then never reached.
                TYAppService.usertyb = new BigDecimal(info.tyb_num);
                if (call != null) call.onSuccess(info);
            }

            @Override
            public void onFail(OnetError error) {
                if (call != null) call.onFail(error);
            }
        });
    }

    public static void getRate(NewNetCallBack<TYGameRateData> call) {
        post("getRate", TYGameRateData.class, call);
    }

    /**
     * Goes through wrap, so the older callback's onInitSuccess receives the raw data string.
     */
    public static void wd_TYBPay(String order_no, NetCallBack call) {
        post("wd_TYBPay", String.class, wrap(call), "order_no", order_no);
    }

    public static void wd_WXPay(String order_no, NewNetCallBack<WXGFBean> call) {
        post("wd_WXPay", WXGFBean.class, call, "order_no", order_no);
    }

    public static void wd_WFTpay(Activity activity, String order_no, String amount, NetCallBack call) {
        post("wd_WFTpay", WFTData.class, wrap(call), "order_no", order_no, "amount", amount);
    }

    /**
     * On success it reports the order string through onInitSuccess, then starts the payment on a
     * new thread and sends the result to handler. call and handler must be non-null: neither is
     * checked here, unlike in wrap.
     */
    public static void wd_Alipay(final Activity activity, String order_no, final Handler handler, final NetCallBack call) {
        post("wd_Alipay", String.class, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(final String orderInfo) {
                call.onInitSuccess(orderInfo);
                // PayTask.pay blocks until the payment flow ends, so it runs on its own thread.
                // Only the result returns to the caller, through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        // Marks the message so handler can tell the payment result apart; obj
                        // carries the raw result string that PayResult parses.
                        msg.what = 1000;
                        msg.obj = new PayTask(activity).pay(orderInfo, true);
                        handler.sendMessage(msg);
                    }
                }).start();
            }

            @Override
            public void onFail(OnetError error) {
                call.onInitFail(error);
            }
        }, "order_no", order_no);
    }

    public static void addNewmmId(String nickname, String mem_id, NewNetCallBack<String> call) {
        post("addNewmmId", String.class, call, "nickname", nickname, "mem_id", mem_id);
    }

    public static void getMyCouponList(String token, String appid, int page, NewNetCallBack<MyCouponListBean> call) {
        // The page number is sent as text, e.g. 2 becomes "2". Since post already starts the form
        // with TYAppService token and appid, the body carries those two keys twice, first from
        // TYAppService and then from these arguments.
        post("getMyCouponList", MyCouponListBean.class, call, "token", token, "appid", appid, "page", "" + page);
    }

    public static void SendMsg(String phone, String template, NewNetCallBack<String> call) {
        post("SendMsg", String.class, call, "phone", phone, "template", template);
    }

    public static void bindNewPWD(String phone, String password, String code, NetCallBack call) {
        post("bindNewPWD", String.class, wrap(call), "phone", phone, "password", password, "code", code);
    }

    public static void getNewMsgNotice(NewNetCallBack<String> call) {
        post("getNewMsgNotice", String.class, call);
    }

    public static void getPublicNotice(NewNetCallBack<GameAdbean> call) {
        post("getPublicNotice", GameAdbean.class, call);
    }

    /**
     * Adapts the older callback to NewNetCallBack: the typed result goes to onInitSuccess and the
     * OnetError goes to onInitFail. A null call makes both a no-op.
     */
    private static <T> NewNetCallBack<T> wrap(final NetCallBack call) {
        return new NewNetCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                if (call != null) call.onInitSuccess(t);
            }

            @Override
            public void onFail(OnetError error) {
                if (call != null) call.onInitFail(error);
            }
        };
    }

    /**
     * params alternates names and values, e.g. ("order_no", "A1") adds "&order_no=A1". With an odd
     * count, params[i + 1] throws inside the try, and the caller gets the -1 error.
     */
    private static <T> void post(final String name, final Class<T> type, final NewNetCallBack<T> call, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After the try, either error is set or data holds the payload. A 200 reply with a
                // null or absent data leaves both null, which counts as success with a null value.
                String data = null;
                OnetError error = null;
                HttpURLConnection conn = null;
                try {
                    // Only values go through enc; names are appended raw, so they must already be
                    // form-safe.
                    StringBuilder form = new StringBuilder("token=" + enc(TYAppService.token) + "&appid=" + enc(TYAppService.appid));
                    for (int i = 0; i < params.length; i += 2) {
                        form.append('&').append(params[i]).append('=').append(enc(params[i + 1]));
                    }
                    conn = (HttpURLConnection) new URL(host + name).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // Statuses of 400 and above still read the error stream, so a JSON error body
                    // from the server reaches the code check. If getErrorStream returns null, the
                    // read throws and ends as a network error.
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // read returns -1 at end of stream. With a 4096-byte buffer, a result of 0
                    // cannot occur, so "> 0" ends the loop exactly at end.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    // A body that is not a JSON object throws here and becomes the -1 error.
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    // optInt gives 0 for a missing or non-numeric code, so such replies fail with
                    // code 0. For example, {"code":500,"msg":"busy"} becomes OnetError(500,
                    // "busy"), and a missing msg becomes "".
                    if (json.optInt("code") == 200) {
                        // An object or array is re-serialized as JSON text for the bean parser. A
                        // string comes back unquoted, e.g. "data":"abc" gives abc, and a number
                        // gives its text, e.g. 5 gives "5".
                        data = json.isNull("data") ? null : json.get("data").toString();
                    } else {
                        error = new OnetError(json.optInt("code"), json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Every failure in the try, whether I/O, JSON or bad params, collapses into
                    // the same code -1, so the cause is not passed on.
                    error = new OnetError(-1, "网络错误");
                } finally {
                    // Runs on success and failure alike, so the connection is released before the
                    // callback is scheduled.
                    if (conn != null) conn.disconnect();
                }
                final String result = data;
                final OnetError fail = error;
                // Moves delivery to the main thread, so callbacks may touch views. A null call
                // makes the request fire-and-forget.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (call == null) return;
                        if (fail != null) {
                            call.onFail(fail);
                        } else {
                            // String endpoints receive the data text unchanged, including null;
                            // other types go through JsonUtil with the requested class.
                            call.onSuccess(type == String.class ? type.cast(result) : JsonUtil.parseJsonToBean(result, type));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A null value becomes "", so the form still carries the key, e.g. a null token gives
     * "token=".
     */
    private static String enc(String s) throws Exception {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }
}
