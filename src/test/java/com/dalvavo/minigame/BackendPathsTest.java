/*
 * Drives the SDK's and the app's own network calls against a local BackendServer loaded from a
 * JSON data file. The server is created once and shared by all tests. setUp points the
 * cleartools.server property at its port and clears the static instance fields of three
 * singletons; the AfterClass hook clears the property and stops the server. Each call reports
 * through a listener that writes the response into the one-slot answer array and counts down the
 * done latch, and await pumps the main looper until that latch opens. The GET test uses its own
 * JDK HttpServer, which echoes the query and a header back.
 */
package com.dalvavo.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.dalvavo.cleartools.http.HttpRequestManager;
import com.dalvavo.minigame.ad.AdTogetherManager;
import com.dalvavo.minigame.ad.bqt.AdTogetherBqt;
import com.dalvavo.minigame.ad.csj.AdTogetherCsj;
import com.dalvavo.minigame.ad.gdt.AdTogetherGdt;
import com.dalvavo.minigame.ad.ks.AdTogetherKs;
import com.dalvavo.minigame.useraccount.AccountSdk;
import com.dalvavo.minigame.utilslib.comm.SpManager;
import com.dalvavo.minigame.utilslib.http.NetRequestListener;
import com.dalvavo.minigame.utilslib.http.Parameters;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * J18/J19/J21/J23 and J17's status: each back-end path through the app's own calls, against the
 * back end's stand-in (stubs/backend) started here and named by the "cleartools.server" property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendPathsTest {

    /**
     * Static so that one server serves every test; it is built with port argument 0 and its real
     * port is read back through getPort.
     */
    private static BackendServer server;
    private Context ctx;
    /**
     * A one-element array so the anonymous listeners can store the last response, or "error " plus
     * the message.
     */
    private final String[] answer = new String[1];
    /**
     * A latch opens only once, so any helper or test that makes a second call sets up a new latch
     * before it.
     */
    private CountDownLatch done;

    @Before
    public void setUp() throws Exception {
        // Created lazily on the first setUp and set back to null by stopServer.
        if (server == null) server = new BackendServer(0, "stubs/backend/data.json");
        // Set before every test because stopServer clears it and other test classes set it to a
        // different address.
        System.setProperty("cleartools.server", "http://127.0.0.1:" + server.getPort() + "/");
        ctx = RuntimeEnvironment.getApplication();
        done = new CountDownLatch(1);
        // Other test classes run the app's MyApplication, which makes these singletons first, with a
        // context that is gone by now.
        for (Class<?> c : new Class<?>[]{WoHaYouSdk.class, AdTogetherManager.class, AccountSdk.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the stop so later test classes do not read an address whose server is
        // closed.
        System.clearProperty("cleartools.server");
        server.stop();
        server = null;
    }

    @Test
    public void initTurnsAdsOnAndStartsEveryNetworkFromTheRows() throws Exception {
        // Flags are reset first so the assertions show that this init call set them, not an
        // earlier test.
        WoHaYouSdk.isAdOpened = WoHaYouSdk.isAdSdkInited = false;
        AdTogetherCsj.isInited = AdTogetherGdt.isInited = AdTogetherKs.isInited = AdTogetherBqt.isInited = false;

        // The second argument picks the back end's data; compare "cleartools_noads" in the next
        // test, which leaves ads off.
        WoHaYouSdk.getInstance(ctx).init("cleartools", "cleartools", "1.1", "official", null, listener());
        await();

        assertEquals("广告SDK初始化完毕...", answer[0]);
        assertTrue(WoHaYouSdk.isAdOpened);
        assertTrue(WoHaYouSdk.isAdSdkInited);
        // each network is started with the app id of its rows
        assertTrue(AdTogetherCsj.isInited && AdTogetherGdt.isInited && AdTogetherKs.isInited && AdTogetherBqt.isInited);
    }

    @Test
    public void switchWithoutDataLeavesAdsOffButInitialised() throws Exception {
        // Starts with ads on so the assertion shows that init turned them off.
        WoHaYouSdk.isAdOpened = true;
        WoHaYouSdk.isAdSdkInited = false;
        WoHaYouSdk.getInstance(ctx).init("cleartools", "cleartools_noads", "1.1", "official", null, listener());
        await();

        assertEquals("广告SDK初始化完毕...", answer[0]);
        assertFalse(WoHaYouSdk.isAdOpened);
        assertTrue(WoHaYouSdk.isAdSdkInited);
    }

    @Test
    public void touristLoginStoresTheUserAndGetsTheSameUserAgain() throws Exception {
        AccountSdk account = AccountSdk.getInstance(ctx);
        String userId = login(account, "backend-test-device");
        // Read after the first login so the repeat login can be shown to leave the token
        // unchanged.
        String token = SpManager.readStrKeyValue(ctx, SpManager.Access_Token_Key, "");

        // login returns "error " plus the message on failure, so a successful result must not
        // start with error.
        assertFalse(userId.startsWith("error"));
        assertEquals(userId, SpManager.readStrKeyValue(ctx, SpManager.User_Id_Key, ""));
        assertFalse(token.isEmpty());
        assertEquals(userId, login(account, "backend-test-device"));
        assertEquals(token, SpManager.readStrKeyValue(ctx, SpManager.Access_Token_Key, ""));
        // A different device identifier must give a different user.
        assertNotEquals(userId, login(account, "backend-test-other-device"));
        // Only the first word is compared, because the rest of the failure text is the back end's
        // message.
        assertEquals("error", login(account, "").split(" ")[0]);   // code "1": identifier required
    }

    @Test
    public void getSendsHeadersAsHeadersAndParametersInTheQuery() throws Exception {
        // Port 0 lets the operating system choose a free port, which is read back through
        // getAddress.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            // Writes the raw query, a space, then the first "h" header, so "a=2 1" shows the
            // parameter went in the query and the header as a header.
            byte[] out = (ex.getRequestURI().getQuery() + " " + ex.getRequestHeaders().getFirst("h")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        echo.start();
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/get";
        Parameters header = new Parameters(), params = new Parameters();
        header.add("h", "1");
        params.add("a", "2");
        // The same request goes through the SDK's AsyncMultimode and then the app's own, each with
        // the listener type it expects.
        com.dalvavo.minigame.utilslib.http.AsyncMultimode.getInstance().request(url, null, "GET", header, params, listener(), "get");
        await();
        assertEquals("a=2 1", answer[0]);
        // A new latch, because the first one has already been counted down.
        done = new CountDownLatch(1);
        com.dalvavo.cleartools.http.AsyncMultimode.getInstance().request(url, null, "GET", header, params, appListener(), "get");
        await();
        assertEquals("a=2 1", answer[0]);
        echo.stop(0);
    }

    @Test
    public void keepLiveStatusComesFromTheGameStatus() throws Exception {
        // The answer is the raw JSON body; code "0" and keepLiveStatus "1" come from the back
        // end's data for this game.
        HttpRequestManager.getKeepLiveStatusByGameId("cleartools", "1.1", "official", appListener());
        await();

        JSONObject json = new JSONObject(answer[0]);
        assertEquals("0", json.getString("code"));
        assertEquals("1", json.getJSONObject("data").getString("keepLiveStatus"));
    }

    @Test
    public void eventLogIsStoredOnceWithTheDeviceFields() throws Exception {
        WoHaYouSdk.upLoadEventBigDataLog(ctx, "BackendPathsTest_Event", "MainActivity", "Click_Tab", "", listener());
        await();
        assertEquals("0", new JSONObject(answer[0]).getString("code"));

        JSONArray logs;
        // Fetches every log the back end has stored as one JSON array, from the address HttpUrl
        // gives for the log server.
        try (InputStream in = new URL(HttpUrl.getLogServerIpPort()).openStream()) {
            logs = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject event = null;
        int found = 0;
        // Counts every match instead of stopping at the first, so a duplicate upload fails the
        // count check; the unique event name keeps other tests' logs out.
        for (int i = 0; i < logs.length(); i++) {
            if ("BackendPathsTest_Event".equals(logs.getJSONObject(i).optString("gameEvent"))) {
                event = logs.getJSONObject(i);
                found++;
            }
        }
        assertEquals(1, found);
        // AppIn is not among the arguments given, so the upload call itself must supply this
        // field.
        assertEquals("AppIn", event.getString("gameEventType"));
        assertEquals("MainActivity", event.getString("gameGuideDetail"));
        assertEquals("Click_Tab", event.getString("gameClickDetail"));
        assertEquals(ctx.getPackageName(), event.getString("packageName"));
        assertEquals("android", event.getString("os"));
        assertEquals(Build.BRAND, event.getString("brand"));
        // The model is expected trimmed, the brand as it is.
        assertEquals(Build.MODEL.trim(), event.getString("model"));
        // These values vary with device and time, so only their presence is checked.
        assertTrue(event.has("osVersion") && event.has("network") && event.has("gameEventTime"));
    }

    /**
     * Makes its own latch so it can be called several times in one test; both callbacks store a
     * result and open the latch.
     */
    private String login(AccountSdk account, String identifier) throws Exception {
        done = new CountDownLatch(1);
        account.anonymousLogin(identifier, "1.1", "official", null, new AccountSdk.LoginListener() {
            public void onComplete(String response) {
                answer[0] = response;
                done.countDown();
            }

            public void onError(String error) {
                answer[0] = "error " + error;
                done.countDown();
            }
        });
        await();
        return answer[0];
    }

    /**
     * Callback type of the SDK's HTTP classes; errors also count down, so await returns on failure
     * as well as on success.
     */
    private NetRequestListener listener() {
        return new NetRequestListener() {
            public void onComplete(String response) {
                answer[0] = response;
                done.countDown();
            }

            public void onError(Exception e) {
                answer[0] = "error " + e;
                done.countDown();
            }
        };
    }

    /** listener() for the app's own HTTP classes. */
    private com.dalvavo.cleartools.http.NetRequestListener appListener() {
        return new com.dalvavo.cleartools.http.NetRequestListener() {
            public void onComplete(String response) {
                answer[0] = response;
                done.countDown();
            }

            public void onError(Exception e) {
                answer[0] = "error " + e;
                done.countDown();
            }
        };
    }

    /**
     * OkHttp answers on its own threads and the SDK goes on through main-looper Handlers: wait, idling
     * the looper. Up to 30 s, as the first calls also load (and instrument) OkHttp and the SDK.
     */
    private void await() throws InterruptedException {
        // At most 600 rounds of 50 ms, 30 s in all; each round idles the main looper so queued
        // Handler messages can run and reach the listener.
        for (int i = 0; i < 600 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the latch opens runs whatever the callback posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if 30 s passed with no callback.
        assertEquals("no answer from the back end", 0, done.getCount());
    }
}
