/*
 * Drives the real-name flow of CYAuthSDK end to end under Robolectric: each test runs init, then
 * startAuth, builds the AuthActivity that startAuth launched, fills or clicks its dialogs, and
 * feeds the activity's result back through onActivityResult. Listener callbacks land in one shared
 * event list, so each test asserts the exact order of outcomes. Server behaviour is steered by
 * system properties set before init: the current time, the online config and the face result. The
 * await helper ties it together by pumping the main looper while network replies arrive on other
 * threads.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthIDFragment;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.pelritec.games.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Real-name checks at login and pay, face verification, the online beat and the gateway's sign, from
 * CYAuthSDK as ChannelImpl calls it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CYAuthSDKTest {
    static final String ADULT_ID = "110105199001010010";
    static final String MINOR_ID = "110105201101010026";

    private final StubServer server = new StubServer();
    /**
     * A copy-on-write list, so callbacks may add from any thread while the test thread reads or
     * prints it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OnSdkAuthListener listener = new OnSdkAuthListener() {
        public void authSuccess() { events.add("success"); }
        public void authFail() { events.add("fail"); }
        public void authOpenTimeChange(long seconds) { events.add("left " + seconds); }
        public void authOpenTimeEnd() { events.add("time end"); }
        public void authLogout() { events.add("logout"); }
    };
    private JSONObject app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // the Application's start has set up CYSecurity and the activity tracking from CYPlatform.json
        server.start();
        // Friday 20:10 is the default time; the gateway test expects the server to report exactly
        // this value, and the minor tests derive their remaining seconds from it.
        System.setProperty("stub.auth.now", String.valueOf(friday(20, 10)));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("CYPlatform.json")) {
            // The \A delimiter makes the whole asset one token, so next() returns the full JSON
            // text.
            app = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // CYAuthSDK is held as a single instance across tests, so a running online report would
        // otherwise carry its timer into the next test.
        CYAuthSDK.getInstance().stopReport();
        // Clears every property a test may override, so a changed time, config or face result
        // never leaks into the next test.
        for (String key : new String[]{"now", "config"}) {
            System.clearProperty("stub.auth." + key);
        }
        System.clearProperty("stub.face");
    }

    /** CYAuthSDK.init as ChannelImpl.channelPayInit calls it; waits for the online config. */
    private void init(String faceAppId, String faceLicence) throws Exception {
        CYAuthSDK.getInstance().init(host, false, 0, app.getString("appKey"), app.getString("appSecret"),
                app.getString("cmbiChannelId"), app.getString("channelId"), "dev-1", app.getString("game_bizId"),
                faceAppId, faceLicence, "127.0.0.1");
        // -1 is only the default when the key is absent, so the wait ends once the online config
        // has been stored.
        await(() -> (int) AuthPreferenceStore.getInstance().getValue(host, "noUnder", -1) != -1);
    }

    /** startAuth with ChannelImpl's bundle; returns the AuthActivity it starts. */
    private AuthActivity startAuth(int startType, String oid, double price, String token) {
        Bundle bundle = new Bundle();
        bundle.putInt("startType", startType);
        bundle.putString("oid", oid);
        bundle.putString("uid", "game-" + oid);
        bundle.putDouble("price", price);
        bundle.putString("token", token);
        bundle.putInt("sdkType", 0);
        bundle.putString("accType", "c");
        CYAuthSDK.getInstance().startAuth(host, bundle, listener);
        // Robolectric records the start instead of launching it, so the intent is taken and the
        // activity is built and set up by hand.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /** Waits for the activity to finish and hands its result to CYAuthSDK, as the game activity does. */
    private void finish(AuthActivity auth) throws Exception {
        await(auth::isFinishing);
        // 61000 is passed as the request code; with no data, only the activity's result code
        // decides which listener callback fires.
        CYAuthSDK.getInstance().onActivityResult(61000, shadowOf(auth).getResultCode(), null);
    }

    private DialogFragment dialog(AuthActivity auth, String tag) throws Exception {
        // Also stops when the activity finishes, so a flow that skips the dialog returns null at
        // once and the caller's assertNotNull names the missing dialog instead of timing out.
        await(() -> auth.getSupportFragmentManager().findFragmentByTag(tag) != null || auth.isFinishing());
        return (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
    }

    /** Logs in an account with no real name and enters name and ID number in the dialog that asks for them. */
    private AuthActivity loginWithId(String account, String idNumber) throws Exception {
        // Start type 10000 is the login path; the pay tests use 10001.
        AuthActivity auth = startAuth(10000, account, 0, "sid-" + account);
        AuthIDFragment id = (AuthIDFragment) dialog(auth, "AUTH");
        assertNotNull("the ID dialog", id);
        id.nameEdit.setText("张三");
        id.codeEdit.setText(idNumber);
        click(id, R.id.mgp_sdk_auth_id_ok_Button);
        return auth;
    }

    @Test
    public void loginAsksForTheRealNameThenLetsTheAdultIn() throws Exception {
        init("", "");
        finish(loginWithId("cy-adult", ADULT_ID));
        // The second login of the same account shows no ID dialog and succeeds directly, giving
        // the second "success".
        finish(startAuth(10000, "cy-adult", 0, "sid-cy-adult"));

        assertEquals("[success, success]", events.toString());
        // No countdown is set up for an adult.
        assertEquals(null, AuthUtils.countDownTimer);
    }

    @Test
    public void minorOutsideTheAllowedHourCanOnlySwitchAccount() throws Exception {
        // At 19:10 the minor is outside the allowed hour, so a tip dialog appears instead of
        // success, and switching account reports only "logout".
        System.setProperty("stub.auth.now", String.valueOf(friday(19, 10)));
        init("", "");
        AuthActivity auth = loginWithId("cy-minor", MINOR_ID);
        DialogFragment tip = dialog(auth, "TIP");
        assertNotNull("the tip dialog", tip);
        click(tip, R.id.mgp_sdk_auth_tip_switch_Button);
        finish(auth);

        assertEquals("[logout]", events.toString());
    }

    @Test
    public void minorInTheAllowedHourPlaysUntilTheHourEnds() throws Exception {
        init("", "");
        finish(loginWithId("cy-minor", MINOR_ID));
        // From 20:10 to the end of the hour is 50 minutes, that is 3000 seconds, reported before
        // "success".
        assertEquals("[left 3000, success]", events.toString());

        // Idling 50 minutes runs the countdown: one minute in it reports 2940 seconds, and at 3000
        // seconds it ends with "time end" as the last event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
        assertTrue(events.toString(), events.contains("left 2940"));
        assertEquals("time end", events.get(events.size() - 1));
    }

    @Test
    public void payIsRefusedToAMinorAsTheOnlineConfigSays() throws Exception {
        // With payNoUnder set, the minor's pay of 6 fails after a successful login, while the
        // adult's same pay succeeds.
        System.setProperty("stub.auth.config", "{\"noUnder\":0,\"allowedDay\":5,\"allowedHour\":20,\"payAuth\":1,\"payNoUnder\":1}");
        init("", "");
        finish(loginWithId("cy-minor", MINOR_ID));
        finish(startAuth(10001, "cy-minor", 6, "pay-token"));
        finish(loginWithId("cy-adult", ADULT_ID));
        finish(startAuth(10001, "cy-adult", 6, "pay-token"));

        assertEquals("[left 3000, success, fail, success, success]", events.toString());
    }

    @Test
    public void faceVerificationOfAMinorThatFailsOffersToVerifyAgain() throws Exception {
        // Passing a face app id and licence turns on face verification for the minor in place of
        // the plain time check.
        init("face-app-1", "face-licence-1");
        AuthActivity auth = loginWithId("cy-face", MINOR_ID);
        DialogFragment face = dialog(auth, "FACE");
        assertNotNull("the face dialog", face);
        click(face, R.id.mgp_sdk_auth_face_start_button);
        DialogFragment again = dialog(auth, "FACE_AGAIN");
        assertNotNull("the face-again dialog", again);
        // The face result defaults to failure, so the again dialog appears and switching account
        // ends in "logout".
        click(again, R.id.mgp_sdk_auth_face_again_switch_button);
        finish(auth);

        assertEquals("[logout]", events.toString());
    }

    @Test
    public void faceVerificationOfAMinorThatPassesLetsTheMinorPlay() throws Exception {
        // With a passing face result the minor gets the same 3000 seconds and success as without
        // face checks.
        System.setProperty("stub.face", "pass");
        init("face-app-1", "face-licence-1");
        AuthActivity auth = loginWithId("cy-face", MINOR_ID);
        DialogFragment face = dialog(auth, "FACE");
        assertNotNull("the face dialog", face);
        click(face, R.id.mgp_sdk_auth_face_start_button);
        finish(auth);

        assertEquals("[left 3000, success]", events.toString());
    }

    @Test
    public void onlineReportGoesOnlineThenBeats() throws Exception {
        init("", "");
        CYAuthSDK.getInstance().startReport(host, "game-uid-1");
        OnlineReporter reporter = OnlineReporter.getInstance();
        // Report type "1" is the going-online report; after the first 60 seconds it turns to "0",
        // the beat.
        assertEquals("1", reporter.reportType);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> "0".equals(reporter.reportType));

        CYAuthSDK.getInstance().stopReport();
        // stopReport clears the reporter's timer.
        assertEquals(null, reporter.timer);
    }

    @Test
    public void gatewayTakesOnlyRequestsSignedWithTheAppSecret() throws Exception {
        init("", "");
        List<String> results = new CopyOnWriteArrayList<>();
        AuthNetworkApi.ResultCallback<TokenInfo> callback = new AuthNetworkApi.ResultCallback<TokenInfo>() {
            public void onSuccess(TokenInfo info) { results.add("ok " + info.nowTime); }
            public void onFailed(String message) { results.add(message); }
            public void onFinish() { }
        };
        // Signed with the appSecret from CYPlatform.json, this call succeeds and returns the
        // server's current time.
        AuthNetworkApi.getInstance().requestTokenInfo(host, 0, "c", "cy-1", "sid-1", "dev-1", callback);
        await(() -> results.size() == 1);

        CYouSecurityParams params = new CYouSecurityParams();
        params.setAppKey(app.getString("appKey"));
        params.setAppSecret("another secret");
        // Re-initialising CYSecurity with a different secret makes the next identical request come
        // back as "sign error".
        CYSecurity.getInstance().init(host, params);
        AuthNetworkApi.getInstance().requestTokenInfo(host, 0, "c", "cy-1", "sid-1", "dev-1", callback);
        await(() -> results.size() == 2);

        assertEquals("[ok " + friday(20, 10) + ", sign error]", results.toString());
    }

    static long friday(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result is stable and equals the value
        // the server echoes back.
        c.clear();
        c.set(2026, Calendar.DECEMBER, 18, hour, minute);
        return c.getTimeInMillis();
    }

    /** Runs the main looper until done, while the requests go to the server on other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; the loop fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs posted main-thread work such as callbacks and dialog commits; the short sleep
            // lets the request threads make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
