/*
 * Drives BaaS calls through BaasImpl's singleton and NetCenter against a StubServer under
 * Robolectric. Each callback is recorded in events as "label result", "label error code" or "label
 * finish". setUp takes the GameBaas that BaasImpl already holds and gives it a live Activity, so
 * calls can show their progress dialog on the UI thread. Each test fires its calls, waits with
 * await for a number of events, and then compares the whole list in order.
 */
package com.ixraro.mgp.sdk.baas.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.baas.progress.CommonProgressDialog;
import com.ixraro.mgp.sdk.platform.network.NetCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Call;
import stubserver.StubServer;

/**
 * BaaS calls through BaasImpl as the platform makes them (init at the Application's start, then
 * callFunctionBaas), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaasImplTest {
    static final String LOGIN = "https://baas.platform.example/v1/login/billing";

    private final StubServer server = new StubServer();
    /**
     * Copy-on-write because callbacks may add from network or worker threads while the test thread
     * counts and prints the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OnBaasCallback callback = new OnBaasCallback() {
        public void onHandleResult(Object label, String result) { events.add(label + " " + result); }
        public void onHandleError(Object label, int code, String msg) { events.add(label + " error " + code); }
        public void onHandleFinish(Object label) { events.add(label + " finish"); }
    };
    private GameBaas gameBaas;

    @Before
    public void setUp() throws Exception {
        server.start();
        // the Application's start has called BaasImpl.init with the GameBaas of CYPlatform.json
        gameBaas = BaasImpl.getInstance().mGameBaas;
        gameBaas.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callGoesOutWithTheAppHeadersBehindTheProgressDialog() throws Exception {
        JSONObject body = new JSONObject().put("validateInfo", "sid-1").put("channelId", "2001");
        BaasImpl.getInstance().callFunctionBaas(1, LOGIN, "login", true, new HashMap<String, String>(), body, callback);
        // The dialog is checked right after the call returns and before the looper runs, so it
        // must be shown at once on the calling thread.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonProgressDialog && dialog.isShowing());
        await(2);

        // The expected token is Call.md5 of a bar-joined string ending in the body's channelId
        // 2001 and validateInfo sid-1.
        String token = Call.md5("1600000001|2001|sid-1");
        assertEquals("[login {\"code\":1,\"message\":\"success\",\"data\":{\"token\":\"" + token + "\"}}, login finish]",
                events.toString());
        // Once finish has arrived, the dialog must be dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callFromAWorkerThreadMovesToTheUiThreadOrFailsWithoutAnActivity() throws Exception {
        final JSONObject body = new JSONObject().put("score", 3);
        Thread worker = new Thread(() -> {
            BaasImpl.getInstance().callFunctionBaas(1, "https://baas.platform.example/v1/score", "score", false, null, body, callback);
            // The Activity is cleared between the two calls, so only the second call runs without
            // one.
            gameBaas.setActivity(null);
            BaasImpl.getInstance().callFunctionBaas(1, "https://baas.platform.example/v1/score", "later", false, null, body, callback);
        });
        worker.start();
        worker.join();
        await(3);

        // The second call's error 6002400 comes first because it fails at once on the worker. The
        // first call's result and finish only arrive once await pumps the main looper.
        assertEquals("[later error 6002400, score {\"score\":3}, score finish]", events.toString());
    }

    @Test
    public void baasLoginStoresTheTokenAndSendsTheKeptCallWithIt() throws Exception {
        // the game's call, kept in the GameBaas by PlatformImpl.callFunctionBaas until the BaaS login is done
        gameBaas.setRequestMode(1);
        gameBaas.setUrl("https://baas.platform.example/v1/score");
        gameBaas.setLabel("score");
        gameBaas.setDefaultParams(true);
        gameBaas.setHeadParams(new HashMap<String, String>());
        gameBaas.setRequestParams(new JSONObject().put("score", 3));
        gameBaas.setCallback(callback);
        // Given a login response that carries validateInfo sid-1, NetCenter fetches the BaaS token
        // and then sends the call kept in gameBaas.
        NetCenter.getInstance().requestBaasToken(gameBaas, "{\"data\":{\"validateInfo\":\"sid-1\"}}");
        await(3);

        String token = Call.md5("1600000001|2001|sid-1");
        assertEquals(token, gameBaas.getCyToken());
        assertEquals(token, gameBaas.getHeadParams().get("X-CY-Token"));
        // The token must land in both getCyToken and the X-CY-Token header. Three events are
        // expected in order, all labelled score: a finish, then the kept call's result and its
        // finish.
        assertEquals("[score finish, score {\"score\":3}, score finish]", events.toString());
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 10 ms so posted callbacks run. On
     * timeout it fails with the events seen so far.
     */
    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count) {
            assertTrue("timed out: " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
