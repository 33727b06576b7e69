package com.example.h5;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYAppService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import tyserver.TYServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Tests' link to the TY server stand-in: a fresh server per test, NetHandler pointed at it. */
public final class Net
{
    /**
     * Changes the parsed seed in place before the server reads it.
     */
    public interface Edit
    {
        void edit(JsonObject seed);
    }

    /** Starts the stand-in on a free port from the seed file, changed by edit when given, and logs in as token. */
    public static TYServer start(String token, Edit edit) throws Exception
    {
        // Resolved against the test run's working directory.
        String path = "stubs/tyserver.json";
        if (edit != null)
        {
            // The seed file itself is never changed; the edited copy goes to a temp file that is
            // deleted when the JVM exits.
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.edit(seed);
            File file = File.createTempFile("seed", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
            path = file.getPath();
        }
        // Port 0 picks any free port, so host is then pointed at the real one.
        TYServer server = TYServer.start(0, path);
        NetHandler.host = "http://127.0.0.1:" + server.port() + "/";
        TYAppService.clearServiceData();
        TYAppService.token = token;
        return server;
    }

    /** Runs the main looper until the condition holds (the server answers on worker threads), or fails after 5 s. */
    public static void await(Callable<Boolean> condition) throws Exception
    {
        // Idles the main looper before each check so that posted callbacks run. It checks every 10
        // ms. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 5000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            if (System.currentTimeMillis() > end)
            {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
