/*
 * Starts the SDK as a Unity game would: it launches UnityActivity, calls GameBridge.initSDK,
 * accepts the privacy dialog, then calls permissionReRequest for the camera. Results reach the
 * game as entries of the static UnityPlayer.messages. Each entry is an array whose third element
 * is a JSON result with a state_code, so result scans the entries from a given index for a code.
 * The denial is answered through answerNextScreen, and the dialog that follows is driven by
 * clicking its buttons by their text while StubServer answers the network calls.
 */
package com.ixraro.mgp.sdk.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.api.unity.GameBridge;
import com.ixraro.mgp.sdk.platform.api.unity.UnityActivity;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The game's permissionReRequest, from the start: a permission denied for good leads to the settings dialog. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PermissionReRequestTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    private Activity game;

    /**
     * Polls for up to 20 seconds, idling the main looper before each check, and returns the first
     * non-null value; the failure message gives how many messages had arrived.
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; messages: " + UnityPlayer.messages.size());
    }

    /** The first result to the game with this state code after the given number of messages. */
    private static JSONObject result(final int from, final int stateCode) throws Exception {
        return waitFor(() -> {
            // Starting at from skips results sent before the step being checked, such as an
            // earlier result with the same code.
            for (String[] message : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
                JSONObject result = new JSONObject(message[2]);
                if (result.getInt("state_code") == stateCode) {
                    return result;
                }
            }
            return null;
        });
    }

    /** Answers the screen the game's activity started (the permission prompt or the settings page). */
    private String answerNextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Intent data = new Intent();
        // Only the permission prompt carries names; the settings page comes back with empty data.
        String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names != null) {
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        }
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent.getAction();
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first in child order for a TextView whose whole text matches, and returns
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Dialog deniedForGood() throws Exception {
        GameBridge.permissionReRequest("Camera", "The game needs the camera.", "设置", "取消", false, CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        // Denied after the prompt is started and before it is answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        answerNextScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The denial is expected to end with the shared instance's CYPermissinsDialog showing.
        assertTrue(dialog instanceof CYPermissinsDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void deniedForGoodLeadsToTheSettingsDialog() throws Exception {
        // A dialog can be left over from CYPermissionsTest, which shares the singleton.
        CYPermissionsTest.dismissLeftDialog();
        StubServer server = new StubServer();
        server.start();
        try {
            // messages is static, so entries from earlier tests are cleared first and indexes here
            // start at zero.
            UnityPlayer.messages.clear();
            Application app = RuntimeEnvironment.getApplication();
            // Built from the app's launch intent, as when a game is started.
            game = Robolectric.buildActivity(UnityActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            // The camera is declared after the activity exists and before any request is made.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[]{CAMERA};
            GameBridge.initSDK();
            // Waits until the privacy dialog is the latest dialog, then presses the button bearing
            // the accept text.
            click(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog ? ShadowDialog.getLatestDialog() : null), "同意");
            // Waits for a result with state code 400 anywhere in messages before any permission is
            // requested.
            result(0, 400);

            // settings: the button labelled with the settings text opens the app's settings page
            Dialog dialog = deniedForGood();
            assertEquals("设置", ((TextView) dialog.findViewById(ResourcesUtil.getId("cy_permissions_settings"))).getText().toString());
            // Only messages after this index count for the settings result.
            int before = UnityPlayer.messages.size();
            click(dialog, "设置");
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, answerNextScreen());
            // The 1204 result lists the denied permission in its data.
            assertEquals("[" + CAMERA + "]", result(before, 1204).getJSONObject("data").getString("denied"));

            // cancel: the game hears that the settings were cancelled
            before = UnityPlayer.messages.size();
            // A fresh request is denied again and its dialog's cancel button is pressed; the game
            // then gets state code 1205.
            click(deniedForGood(), "取消");
            result(before, 1205);
        } finally {
            // Stopped even when an assertion fails.
            server.stop();
        }
    }
}
