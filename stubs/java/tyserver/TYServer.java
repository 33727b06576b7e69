// Stand-in for the TY game server, which cannot be reached here.
// Kept small on purpose: all state lives in memory, seeded from stubs/tyserver.json.
package tyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TYServer
{
    private static final String UNKNOWN_CALL = "接口不存在";

    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    /** An error answer: {"code":code,"msg":msg}. */
    private static class Fail extends RuntimeException
    {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg)
        {
            super(msg);
            this.code = code;
        }
    }

    private TYServer(HttpServer server, JsonObject state)
    {
        this.server = server;
        this.state = state;
    }

    public static TYServer start(int port, String seedPath) throws IOException
    {
        JsonObject state;
        try (Reader in = new InputStreamReader(new FileInputStream(seedPath), StandardCharsets.UTF_8))
        {
            state = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final TYServer ty = new TYServer(http, state);
        http.createContext("/", ex ->
        {
            try
            {
                ty.handle(ex);
            }
            finally
            {
                ex.close();
            }
        });
        http.start();
        return ty;
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        String seed = args.length > 1 ? args[1] : "stubs/tyserver.json";
        TYServer ty = start(port, seed);
        System.out.println("TYServer listening on http://127.0.0.1:" + ty.port() + "/ (seed " + seed + ")");
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String call = ex.getRequestURI().getPath().substring(1);
        String body = readBody(ex.getRequestBody());
        JsonObject answer = new JsonObject();
        int status = 200;
        String text;
        synchronized (this)
        {
            try
            {
                if (!"POST".equals(ex.getRequestMethod()))
                {
                    throw new Fail(405, "请求方式错误");
                }
                JsonElement data = dispatch(call, parseForm(body));
                answer.addProperty("code", 200);
                answer.addProperty("msg", "请求成功");
                answer.add("data", data);
            }
            catch (Fail f)
            {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
                // Errors travel as JSON in an HTTP 200 answer; only an unknown call is an HTTP 404 too.
                status = f.getMessage().equals(UNKNOWN_CALL) ? 404 : 200;
            }
            text = answer.toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(String call, Map<String, String> f)
    {
        JsonObject data = new JsonObject();
        switch (call)
        {
            case "initSdk":
                return state.get("init");
            case "checkorder":
            {
                JsonObject order = order(f);
                for (String k : new String[] {"order_no", "money", "real_amount", "rate"})
                {
                    data.add(k, order.get(k));
                }
                data.add("token", order.get("owner"));
                return data;
            }
            case "getpayaccount":
                data.addProperty("tyb_num", money(user(f).get("tyb").getAsBigDecimal()));
                return data;
            case "getRate":
                user(f);
                return state.get("rate");
            case "wd_TYBPay":
            {
                JsonObject user = user(f);
                JsonObject order = unpaidOrder(f);
                BigDecimal tyb = user.get("tyb").getAsBigDecimal();
                BigDecimal price = order.get("money").getAsBigDecimal();
                if (tyb.compareTo(price) < 0)
                {
                    throw new Fail(400, "宇币余额不足");
                }
                tyb = tyb.subtract(price);
                user.addProperty("tyb", tyb);
                order.addProperty("paid", true);
                data.add("order_no", order.get("order_no"));
                data.addProperty("tyb_num", money(tyb));
                return data;
            }
            case "wd_Alipay":
            {
                user(f);
                JsonObject order = unpaidOrder(f);
                return new JsonPrimitive("out_trade_no=\"" + order.get("order_no").getAsString()
                    + "\"&total_fee=\"" + order.get("real_amount").getAsBigDecimal().toPlainString()
                    + "\"&subject=\"宇币充值\"");
            }
            case "wd_WFTpay":
            {
                user(f);
                JsonObject order = unpaidOrder(f);
                data.add("payamount", order.get("real_amount"));
                data.addProperty("token_id", UUID.randomUUID().toString().replace("-", ""));
                data.add("order_no", order.get("order_no"));
                return data;
            }
            case "wd_WXPay":
            {
                user(f);
                JsonObject order = unpaidOrder(f);
                JsonObject config = new JsonObject();
                config.addProperty("appid", str(f, "appid"));
                config.add("order_no", order.get("order_no"));
                config.add("amount", order.get("real_amount"));
                data.addProperty("officialweixinconfig", config.toString());
                data.add("order_no", order.get("order_no"));
                data.add("payamount", order.get("real_amount"));
                return data;
            }
            case "addNewmmId":
                data.add("subaccount", addNewmmId(user(f), str(f, "nickname"), str(f, "mem_id")));
                return data;
            case "getMyCouponList":
            {
                JsonArray coupons = user(f).getAsJsonArray("coupons");
                data.addProperty("count", coupons.size());
                data.add("data", coupons);
                return data;
            }
            case "SendMsg":
            {
                String phone = str(f, "phone");
                userByPhone(phone);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS " + phone + " " + str(f, "template") + ": " + code);
                data.addProperty("phone", phone);
                return data;
            }
            case "bindNewPWD":
            {
                String phone = str(f, "phone");
                JsonObject user = userByPhone(phone);
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(str(f, "code")))
                {
                    throw new Fail(400, "验证码错误");
                }
                user.addProperty("password", str(f, "password"));
                smsCodes.remove(phone);
                data.addProperty("phone", phone);
                return data;
            }
            case "getNewMsgNotice":
                return user(f).get("notice");
            case "getPublicNotice":
                user(f);
                return state.get("notice");
            default:
                throw new Fail(404, UNKNOWN_CALL);
        }
    }

    private JsonObject addNewmmId(JsonObject user, String nickname, String memId)
    {
        if (nickname.isEmpty())
        {
            throw new Fail(400, "名称不能为空");
        }
        if (nickname.codePointCount(0, nickname.length()) > 10)
        {
            throw new Fail(400, "名称不能大于10个字符");
        }
        JsonArray subs = user.getAsJsonArray("subaccounts");
        if (memId.isEmpty())
        {
            int n = subs.size() + 1;
            while (find(subs, "mem_id", user.get("mem_id").getAsString() + "_" + n) != null)
            {
                n++;
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("mem_id", user.get("mem_id").getAsString() + "_" + n);
            sub.addProperty("nickname", nickname);
            subs.add(sub);
            return sub;
        }
        JsonObject sub = find(subs, "mem_id", memId);
        if (sub == null)
        {
            throw new Fail(400, "小号不存在");
        }
        sub.addProperty("nickname", nickname);
        return sub;
    }

    private JsonObject user(Map<String, String> f)
    {
        JsonObject user = find(state.getAsJsonArray("users"), "token", str(f, "token"));
        if (user == null)
        {
            throw new Fail(401, "用户未登录");
        }
        return user;
    }

    private JsonObject userByPhone(String phone)
    {
        JsonObject user = find(state.getAsJsonArray("users"), "phone", phone);
        if (phone.isEmpty() || user == null)
        {
            throw new Fail(400, "手机号未注册");
        }
        return user;
    }

    private JsonObject order(Map<String, String> f)
    {
        JsonObject order = find(state.getAsJsonArray("orders"), "order_no", str(f, "order_no"));
        if (order == null)
        {
            throw new Fail(404, "订单不存在");
        }
        return order;
    }

    private JsonObject unpaidOrder(Map<String, String> f)
    {
        JsonObject order = order(f);
        if (order.get("paid").getAsBoolean())
        {
            throw new Fail(400, "订单已支付");
        }
        return order;
    }

    private static JsonObject find(JsonArray list, String key, String value)
    {
        for (JsonElement e : list)
        {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value))
            {
                return o;
            }
        }
        return null;
    }

    private static String str(Map<String, String> f, String key)
    {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String money(BigDecimal value)
    {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String readBody(InputStream in) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; )
        {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body)
    {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&"))
        {
            if (pair.isEmpty())
            {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try
            {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
            catch (IllegalArgumentException | UnsupportedEncodingException e)
            {
                throw new Fail(400, "参数格式错误");
            }
        }
        return form;
    }
}
