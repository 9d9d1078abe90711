/*
 * Drives the game's bridge calls end to end under Robolectric: each test launches the app's
 * launcher activity, calls GameBridge or ConfigBridge statics, and reads the answers the SDK sends
 * back, which UnityPlayer records in its static messages list. One StubServer, started once for
 * the whole class, answers the network side. An answer is found by the state_code field of the
 * JSON held in the third element of a recorded message. waitFor drains the main looper and polls
 * until a condition gives non-null. Most tests first run initialised, because calls made before
 * init succeeds are refused.
 */
package com.ixraro.mgp.sdk.platform.api.unity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.api.GameActivity;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.ixraro.mgp.sdk.platform.ui.web.CYouWebViewActivity;
import com.ixraro.mgp.sdk.platform.ui.web.view.BaseWebContainer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's calls through GameBridge and ConfigBridge, from the start: the Application from the
 * manifest, UnityActivity launched, the stand-in server answering.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameBridgeTest {

    /**
     * Static and shared by every test: it starts once before the first test and stops after the
     * last, so all tests talk to the same stub.
     */
    private static StubServer server;
    private Application app;
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        // The message list is static, so it is cleared here to keep result() from matching a state
        // code left over from an earlier test.
        UnityPlayer.messages.clear();
        app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the activity starts the way the
        // home screen would start it; setup() then runs it from create through resume.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        game = Robolectric.buildActivity(UnityActivity.class, launcher).setup().get();
    }

    @Test
    public void initSdkChecksTheUpdateThenAsksForThePrivacyAgreement() throws Exception {
        GameBridge.initSDK();
        // The privacy dialog only shows after work started by initSDK, so the test polls until the
        // latest dialog is a PrivacyDialog instead of reading it at once.
        Dialog privacy = waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(texts(privacy).contains("Privacy"));
        // "同意" is the agree button; 400 is the state code of initSDK's success answer, which comes
        // only after agreeing.
        click(privacy, "同意");
        result(400);
    }

    @Test
    public void decliningThePrivacyAsksToConfirmTheExit() throws Exception {
        GameBridge.initSDK();
        Dialog privacy = waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? ShadowDialog.getLatestDialog() : null);
        // Declining ("不同意") opens a TipDialog on top; its "返回" button closes only the tip, leaves
        // the privacy dialog up and sends the game nothing.
        click(privacy, "不同意");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("TipDialog", tip.getClass().getSimpleName());
        click(tip, "返回");
        assertFalse(tip.isShowing());
        assertTrue(privacy.isShowing());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void aForcedUpdateSkipsTheChannelAndShowsTheUpdateNotice() throws Exception {
        // Setting this property before initSDK makes the test expect a forced update; it is
        // cleared in finally so later tests in the same JVM do not see it.
        System.setProperty("stub.update_level", "2");
        try {
            GameBridge.initSDK();
            click(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? ShadowDialog.getLatestDialog() : null), "同意");
            // The condition is reversed here: the test waits for any latest dialog that is no
            // longer the privacy one, which should be the forced notice.
            Dialog notice = waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? null : ShadowDialog.getLatestDialog());
            assertEquals("ForceNoticeDialog", notice.getClass().getSimpleName());
            assertTrue(texts(notice).contains("A new version of the game is ready."));
        } finally {
            System.clearProperty("stub.update_level");
        }
    }

    @Test
    public void callsBeforeInitSucceedsAreRefused() throws Exception {
        GameBridge.initSDK();
        // With the privacy never agreed, init has not succeeded, so goodsData is answered with
        // state code 401 and err_code 4010, and both availability checks report false.
        GameBridge.goodsData();
        assertEquals(4010, result(401).getJSONObject("data").getInt("err_code"));
        assertFalse(GameBridge.apiAvailable(ApiCode.USER_CENTER.getCode()));
        assertFalse(GameBridge.pluginAvailable("CmbiPlugin"));
    }

    @Test
    public void aCallFromAWorkerThreadIsAnsweredOnTheMainLooper() throws Exception {
        GameBridge.initSDK();
        // The call runs on another thread, but its answer is posted to the main looper: after join
        // nothing is recorded yet, and only the idle below delivers it.
        Thread worker = new Thread(GameBridge::goodsData);
        worker.start();
        worker.join();
        assertTrue(UnityPlayer.messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4010, result(401).getJSONObject("data").getInt("err_code"));
    }

    @Test
    public void configBridgeReadsTheAssets() {
        // These values come from the app's assets and need no initSDK; for example, sdkVersionName
        // "4.1.2" goes with sdkVersionCode 412.
        assertEquals("1600000001", ConfigBridge.appKey());
        assertEquals("2001", ConfigBridge.channelId());
        assertEquals("4001", ConfigBridge.cmbiChannelId());
        assertEquals("4.1.2", ConfigBridge.sdkVersionName());
        assertEquals(412, ConfigBridge.sdkVersionCode());
        assertEquals(0, ConfigBridge.mode());
    }

    @Test
    public void goodsDataGivesTheGoodsList() throws Exception {
        initialised();
        GameBridge.goodsData();
        // State code 800 carries the goods as a JSON array; the stub's list has three items, one
        // of them with "gems60".
        JSONArray goods = result(800).getJSONArray("data");
        assertEquals(3, goods.length());
        assertTrue(goods.toString().contains("gems60"));
    }

    @Test
    public void getHostGivesTheServerList() throws Exception {
        initialised();
        GameBridge.getHost();
        assertTrue(result(1101).getJSONObject("data").toString().contains("Server 1"));
    }

    @Test
    public void callFunctionBaasSendsTheParamsAsItsBody() throws Exception {
        initialised();
        // The fifth argument is the params JSON; the stub is expected to echo it back, so score
        // "7" comes back in data under state code 6003.
        GameBridge.callFunctionBaas(1, "/v1/score/save", "score", false, "{\"score\":\"7\"}", "{\"trace\":\"t1\"}", false);
        JSONObject data = result(6003).getJSONObject("data");
        assertEquals("7", data.getString("score"));
    }

    @Test
    public void apiAvailableAnswersFromCYSdkJson() throws Exception {
        initialised();
        // USER_CENTER and LOGOUT are switched on in the config, SERVICE_CENTER and EXIT are not,
        // and an unknown code such as 99 is reported as unavailable.
        assertTrue(GameBridge.apiAvailable(ApiCode.USER_CENTER.getCode()));
        assertTrue(GameBridge.apiAvailable(ApiCode.LOGOUT.getCode()));
        assertFalse(GameBridge.apiAvailable(ApiCode.SERVICE_CENTER.getCode()));
        assertFalse(GameBridge.apiAvailable(ApiCode.EXIT.getCode()));
        assertFalse(GameBridge.apiAvailable(99));
    }

    @Test
    public void exitWithoutAChannelDialogLeavesItToTheGame() throws Exception {
        initialised();
        // With no channel exit dialog, exit answers 501 both when the game calls it and when back
        // is pressed; the activity is not finished, so closing is up to the game.
        GameBridge.exit();
        result(501);
        UnityPlayer.messages.clear();
        game.onBackPressed();
        result(501);
        assertFalse(game.isFinishing());
    }

    @Test
    public void loadUrlOpensThePageAndClosingItDestroysItsWebView() throws Exception {
        initialised();
        GameBridge.loadUrl("https://gateway.platform.example/agreement/user.html", "{}");
        // Robolectric only records the intent of a started activity, so the test builds
        // CYouWebViewActivity itself from that intent.
        Intent page = waitFor(() -> shadowOf(game).getNextStartedActivity());
        ActivityController<CYouWebViewActivity> web = Robolectric.buildActivity(CYouWebViewActivity.class, page).setup();
        // The content view's first child is the BaseWebContainer; its WebView is kept so it can be
        // checked after the activity is destroyed.
        WebView view = ((BaseWebContainer) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0)).getWebView();
        assertEquals("https://gateway.platform.example/agreement/user.html", shadowOf(view).getLastLoadedUrl());
        web.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void killGameFinishesTheGameActivity() throws Exception {
        initialised();
        GameBridge.killGame();
        // Finishing is checked by polling, since killGame does its work on the main looper.
        waitFor(() -> game.isFinishing() ? "" : null);
    }

    @Test
    public void pluginAvailableFindsAPluginBySuffix() throws Exception {
        initialised();
        // Per the test name, a plugin is matched by the end of its name, so "CmbiPlugin" is found
        // and an unknown suffix is not.
        assertTrue(GameBridge.pluginAvailable("CmbiPlugin"));
        assertFalse(GameBridge.pluginAvailable("NoSuchPlugin"));
    }

    @Test
    public void showToastShowsTheText() throws Exception {
        // A toast needs no init; the text is polled because it is shown on the main looper.
        GameBridge.showToast("hello");
        assertEquals("hello", waitFor(() -> ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void notifyWithNoWebPageOpenIsDropped() throws Exception {
        initialised();
        // With no web page open the notice is dropped; the test only checks that draining the
        // looper afterwards throws nothing.
        GameBridge.notify("{\"score\":7}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roleAndEventCallsReachThePlugins() throws Exception {
        initialised();
        // Plugins write these events to log files on their own schedule, so each type name is
        // polled in interface.log, and the free-form event in gameevent_new.log.
        GameBridge.gameStarted("r1", "Hero", 3, "Guild", 100, 2, 1700000000L);
        GameBridge.roleCreate("r1", "Hero", 1, 1700000000L);
        GameBridge.roleUpgrade(5);
        GameBridge.enterServer(9, "Server 9");
        GameBridge.gameEvent("tutorial_done");
        for (String type : new String[]{"gameStarted", "roleCreate", "roleUpgrade", "enterServer"}) {
            waitFor(() -> log("interface.log").contains(type) ? type : null);
        }
        waitFor(() -> log("gameevent_new.log").contains("tutorial_done") ? "" : null);
    }

    @Test
    public void theGameActivitiesHandTheirLifecycleToThePlugins() {
        // The dispatcher's current activity follows the most recently created game activity: first
        // the launched UnityActivity, then a plain GameActivity built afterwards.
        PluginDispatcher dispatcher = PluginDispatcher.getSingleton(app);
        assertSame(game, dispatcher.getActivity());
        Activity plain = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(plain, dispatcher.getActivity());
    }

    /** initSDK with the privacy agreed, up to its success. */
    private void initialised() throws Exception {
        GameBridge.initSDK();
        click(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? ShadowDialog.getLatestDialog() : null), "同意");
        result(400);
    }

    /**
     * Scans every recorded message and returns the first whose state_code matches, or null so
     * waitFor keeps polling.
     */
    private JSONObject result(int stateCode) throws Exception {
        return waitFor(() -> {
            for (String[] message : UnityPlayer.messages) {
                JSONObject result = new JSONObject(message[2]);
                if (result.getInt("state_code") == stateCode) {
                    return result;
                }
            }
            return null;
        });
    }

    private String log(String name) throws Exception {
        // The external files directory can be null; the null check below skips it, since new
        // File(null, path) would read a path relative to the working directory.
        File[] roots = {app.getExternalFilesDir(""), app.getFilesDir()};
        for (File root : roots) {
            // The log path holds the app key that ConfigBridge reads from the assets.
            File file = new File(root, "ExampleCo/1600000001/log/" + name);
            if (root != null && file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), "UTF-8");
            }
        }
        // An empty string when no file exists yet keeps the callers' contains checks false, so
        // waitFor goes on polling.
        return "";
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Every wait gets a 15-second deadline; the error reports how many messages had arrived,
        // to help tell a missing answer from a wrong state code.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Draining the main looper on each pass runs posted UI work; the 20 ms sleep gives
            // background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; messages: " + UnityPlayer.messages.size());
    }

    private static void click(Dialog dialog, String text) {
        // Clicks the view with that exact text, then drains the looper so the click's effects,
        // such as a new dialog, happen before the caller looks.
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree; it returns the first TextView, Buttons included, whose
     * whole text equals the given text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Appends every TextView's text in depth-first order, one per line, so a check can search the
     * text of the whole dialog at once.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
