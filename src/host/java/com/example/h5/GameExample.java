/*
 * Plays a game's login and notice flow over MainActivity under Robolectric, backed by a TYServer
 * on stubs/tyserver.json. A filled-in login form is submitted, and onLogin checks the typed pair
 * against the stub file's users. On a match it sets TYAppService.token, then it posts LoginedRun.
 * Notice runs are posted next, and the looper is advanced until two views join the WebView in the
 * content frame. Each is printed: a TextView notice with its slide in translationX, or the float
 * button's message and red dot.
 */
package com.example.h5;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.sdk.tysdk.bean.*;
import com.sdk.tysdk.handle.*;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.run.*;
import com.sdk.tysdk.ui.*;
import com.sdk.tysdk.utils.Ry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.*;
import java.time.Duration;

import tyserver.TYServer;

import static org.robolectric.Shadows.shadowOf;

/** Example: a game using the TY SDK (login form, LoginedRun, notices, float button) over the app's MainActivity,
 *  with the TY server stand-in. mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
    @Test
    public void play() throws Exception
    {
        TYServer server = TYServer.start(0, "stubs/tyserver.json");
        NetHandler.host = "http://127.0.0.1:" + server.port() + "/";
        // the game's own login server knows its users: here, the stand-in's seed
        final JsonArray users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/tyserver.json")), "UTF-8")).getAsJsonObject().getAsJsonArray("users");
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // LoginedRun and the notice runs go through this handler so they run on the main thread
        // when the test idles the looper.
        final Handler main = new Handler(Looper.getMainLooper());
        View form = activity.getLayoutInflater().inflate(Ry.layout.tysdkn_login, null);
        new CommonDialog.Builder(activity).setView(form).create().show();
        new LoginHandler(form, activity, "", "", new LoginHandler.OnLoginCallBack()
        {
            public void onRegiste() {}
            public void onCancel() {}
            public void onLogin(String username, String password)
            {
                System.out.println("login form: " + username + " / " + password);
                // A pair matching no user leaves the token as it was; if several users match, the
                // last one's token wins.
                for (JsonElement user : users)
                    if (user.getAsJsonObject().get("username").getAsString().equals(username) && user.getAsJsonObject().get("password").getAsString().equals(password))
                        TYAppService.token = user.getAsJsonObject().get("token").getAsString();
                main.post(new LoginedRun(activity, new LoginSucParam(), new OnLoginListener()
                {
                    public void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo)
                    {
                        System.out.println("loginSuccess: token " + TYAppService.token + ", real name " + (realNameInfo == null ? null : realNameInfo.name));
                    }
                }));
            }
        });
        ((EditText) form.findViewById(Ry.id.tysdkn_login_username)).setText("alice");
        ((EditText) form.findViewById(Ry.id.tysdkn_login_pass)).setText("alice123");
        form.findViewById(Ry.id.tysdkn_login_commit).performClick();
        // With the choreographer paused, frame callbacks, and the notice animation with them, move
        // forward only as idleFor advances the looper clock, so translationX can be sampled at set
        // times.
        ShadowChoreographer.setPaused(true);
        main.post(new PublicNoticeRun(activity));
        main.post(new NewMsgNoticeRun(activity));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Waits for three children, the WebView and the two views the runs add, for at most 500
        // steps of 10 ms.
        for (int i = 0; i < 500 && content.getChildCount() < 3; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Starts at 1 to skip the WebView at index 0.
        for (int i = 1; i < content.getChildCount(); i++)
        {
            View child = content.getChildAt(i);
            if (child instanceof TextView)
            {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                float start = child.getTranslationX();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                System.out.println("notice at the top: " + ((TextView) child).getText() + " (x " + start + " -> " + child.getTranslationX() + ")");
            }
            else
            {
                ViewGroup button = (ViewGroup) child; // the button and its message in a row, then the red dot
                // Index 0 of the row is the TY button and index 1 its message text, as
                // FloatViewImpl builds them; isShown is false while the dot is GONE.
                System.out.println("float button: " + ((TextView) ((ViewGroup) button.getChildAt(0)).getChildAt(1)).getText()
                    + ", red dot " + (button.getChildAt(1).isShown() ? "shown" : "hidden"));
            }
        }
        server.stop();
    }
}
