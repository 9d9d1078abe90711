/*
 * Drives AuthFlow's login check and PayAuthCallback's pay check against a recording AuthView and
 * OnSdkAuthListener, so that each case comes down to the list of calls they received. Every case
 * saves the online config as CONFIG plus one fragment. login then builds a token at a chosen
 * December 2026 time, and pay feeds in an order result; both return the calls as text. The
 * countdown timer lives in a static field of AuthUtils, so it is cancelled after each test and
 * before each login.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;
import com.pelritec.games.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the login and pay checks apply to the server's answer and the online config.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    /**
     * Left without its closing brace. login and pay append a fragment, which may repeat a key such
     * as noUnder with the value the case expects to apply, and then add the brace.
     */
    static final String CONFIG = "{\"noUnder\":0,\"underAge\":0,\"allowedDay\":5,\"allowedHour\":20";

    private final List<String> calls = new ArrayList<>();
    private final AuthView view = new AuthView() {
        public void onAuthStart() { calls.add("fail"); }
        public void onAuthError(int code, Bundle bundle) {
            String tip = bundle.getString("tipTv");
            // The tip text in the error bundle is matched against the two nonage tip strings, so
            // "30001 barred" and "30001 not now" tell the two refusals apart. A tip that matches
            // neither leaves only the code, as with 20004.
            calls.add(code + (activity.getString(R.string.mgp_sdk_auth_nonage_tip01).equals(tip) ? " barred"
                    : activity.getString(R.string.mgp_sdk_auth_nonage_tip02).equals(tip) ? " not now" : ""));
        }
        // minutes is recorded as it is passed, while authOpenTimeChange reports seconds: at 20:10
        // a minor has 50 minutes left, which the countdown reports as 3000.
        public void onAuthResult(OnSdkAuthListener listener, boolean minor, int minutes) { calls.add("face " + minutes); }
        public void closeView() { calls.add("close"); }
        public void showMessage(String message) { }
        public void hideLoading() { }
    };
    private final OnSdkAuthListener listener = new OnSdkAuthListener() {
        public void authSuccess() { }
        public void authFail() { }
        public void authOpenTimeChange(long seconds) { calls.add("left " + seconds); }
        public void authOpenTimeEnd() { }
        public void authLogout() { }
    };
    private Activity activity;
    private AuthFlow flow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceHelper.initResources(activity); // as AuthActivity, the flow's host, does
        AuthPreferenceStore.getInstance().saveConfig(activity, "1600000001", 0, "dev-1", "", "", "", "127.0.0.1");
        flow = new AuthFlow(view);
        flow.bundle = new Bundle();
        flow.listener = listener;
        flow.startType = 10000;
    }

    @After
    public void tearDown() {
        if (AuthUtils.countDownTimer != null) {
            AuthUtils.countDownTimer.cancel();
            AuthUtils.countDownTimer = null;
        }
    }

    private String login(String config, int age, int day, int hour, int minute) {
        calls.clear();
        // Cancels the previous login's countdown so that its ticks cannot land in this case's
        // calls.
        tearDown();
        AuthPreferenceStore.getInstance().saveConfigFromJson(activity, CONFIG + config + "}");
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the seconds and milliseconds, so 20:10 leaves exactly 50 minutes
        // until 21:00.
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, hour, minute);
        // The time built above goes into the token, and the expected results change with it alone,
        // so it is the moment the check judges against.
        flow.checkLoginAuth(new TokenInfo("", age, 0, 1, c.getTimeInMillis(), "pi-1"), age, activity);
        // Runs the posted work, so the view calls and the countdown's first report are in calls
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return calls.toString();
    }

    private String pay(String config, int age, int status) {
        calls.clear();
        AuthPreferenceStore.getInstance().saveConfigFromJson(activity, CONFIG + config + "}");
        new PayAuthCallback(flow, activity).onSuccess(new OrderValidate("", 1, status, age));
        return calls.toString();
    }

    @Test
    public void minorPlaysOnlyInTheAllowedHourOfFridayToSundayOrAnOpeningDate() {
        // 18 December 2026 is a Friday
        assertEquals("[close, left 3000]", login("", 15, 18, 20, 10));
        // Sunday 20 December at 20:59 leaves one minute of the allowed hour, reported as 60
        // seconds.
        assertEquals("[close, left 60]", login("", 15, 20, 20, 59));
        // One minute before the allowed hour starts.
        assertEquals("[30001 not now]", login("", 15, 18, 19, 59));
        // 16 December is a Wednesday, outside the allowed days, unless a listed opening date
        // covers it, as in the next case.
        assertEquals("[30001 not now]", login("", 15, 16, 20, 10));
        assertEquals("[close, left 3000]", login(",\"opening_date\":\"20261201|20261216\"", 15, 16, 20, 10));
        // 19 December is a Saturday, normally allowed, but here it is refused as a forbidden date.
        assertEquals("[30001 not now]", login(",\"forbid_date\":\"20261219\"", 15, 19, 20, 10));
        assertEquals("[30001 barred]", login(",\"noUnder\":1", 15, 18, 20, 10));
        assertEquals("[30001 barred]", login(",\"underAge\":16", 15, 18, 20, 10));
        // An adult only closes the view, with no countdown, even on a weekday morning.
        assertEquals("[close]", login("", 18, 16, 10, 0));

        // With the two further values saved, the same Friday login goes to onAuthResult with the
        // 50 remaining minutes instead of closing and counting down.
        AuthPreferenceStore.getInstance().saveConfig(activity, "1600000001", 0, "dev-1", "", "face-app-1", "licence-1", "127.0.0.1");
        assertEquals("[face 50]", login("", 15, 18, 20, 10));
    }

    @Test
    public void payIsRefusedAsTheOnlineConfigSays() {
        // 20004 comes with neither tip, so the suffix is empty.
        assertEquals("[20004]", pay(",\"payNoRealName\":1", 0, 0));
        assertEquals("[close]", pay("", 0, 0));
        assertEquals("[fail]", pay(",\"payNoUnder\":1", 15, 1));
        // With payNoUnder 2 the order status decides the outcome: status 0 is refused here, and
        // status 1 goes through in the next case.
        assertEquals("[fail]", pay(",\"payNoUnder\":2", 15, 0));
        assertEquals("[close]", pay(",\"payNoUnder\":2", 15, 1));
        assertEquals("[close]", pay("", 15, 0));
        // An age of 30 is not held back by payNoUnder 1.
        assertEquals("[close]", pay(",\"payNoUnder\":1", 30, 0));
    }
}
