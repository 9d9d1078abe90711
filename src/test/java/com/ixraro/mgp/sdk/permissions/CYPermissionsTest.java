/*
 * Exercises the shared CYPermissions instance through its builder and its float-window dialog,
 * recording each callback as one line in results. Robolectric shows no system screens, so
 * answerNextScreen takes the next intent the activity started for a result and fills in the
 * permission results from what the test has granted or denied on the application. It then delivers
 * that intent back. Each request test follows the same order: request, idle, set the permission
 * state, answer.
 */
package com.ixraro.mgp.sdk.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runtime permissions through CYPermissions, the way the platform, the float window and the installer call it. */
@RunWith(RobolectricTestRunner.class)
public class CYPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    private Activity activity;
    private final List<String> results = new ArrayList<>();

    /** A dialog that another test left showing would make the shared instance skip the next one. */
    static void dismissLeftDialog() {
        // permissionDialog is a field of the singleton, so it outlives the activity of the test
        // that showed it.
        if (CYPermissions.getInstance().permissionDialog != null) {
            CYPermissions.getInstance().permissionDialog.dismiss();
        }
    }

    @Before
    public void setUp() {
        dismissLeftDialog();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the game declares the permissions it asks for in its own manifest
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions =
                new String[]{CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW};
    }

    /**
     * Each callback becomes one string, so a whole run can be compared as a list.
     */
    private OnPermissionsCallback record() {
        return new OnPermissionsCallback() {
            @Override
            public void onPermissionResult(List<String> granted, boolean all) {
                results.add("granted " + granted + " all=" + all);
            }

            @Override
            public void onPermissionFail(List<String> denied, boolean never) {
                results.add("denied " + denied + " never=" + never);
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the started system screen (permission prompt or settings page) and returns its action. */
    private String answerNextScreen() {
        // Runs the request the builder posted before the started intent is taken.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        // Only the permission prompt carries these names; a settings page does not, and its result
        // then has no extras.
        String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names != null) {
            int[] grants = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                // Each grant is read back from the current state, so whatever the test granted or
                // denied just before becomes the answer.
                grants[i] = activity.checkSelfPermission(names[i]);
            }
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants);
        }
        // Delivers RESULT_OK with the data built above to the activity for that intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        // The action tells the caller which screen was answered.
        return started.intent.getAction();
    }

    @Test
    public void grantedRequestReportsAllGranted() {
        // The permission starts out not held.
        assertFalse(CYPermissions.getInstance().isHasPermission(activity, CAMERA));
        CYPermissions.with(activity).permission(CAMERA).constantRequest(false).request(record());
        idle();
        // Granted after the prompt is started and before it is answered, so the answer reports it
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        answerNextScreen();

        assertEquals(Arrays.asList("granted [" + CAMERA + "] all=true"), results);
        assertTrue(CYPermissions.getInstance().isHasPermission(activity, CAMERA));
    }

    @Test
    public void constantRequestAsksAgainUntilGranted() {
        // With a rationale to show, the denial is not final, so constantRequest(true) asks again
        // instead of reporting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        CYPermissions.with(activity).permission(CAMERA).constantRequest(true).request(record());
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        answerNextScreen();
        // No callback has come yet after the first denial.
        assertTrue(results.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The second prompt is answered with the permission now granted.
        answerNextScreen();
        assertEquals(Arrays.asList("granted [" + CAMERA + "] all=true"), results);
    }

    @Test
    public void overlayPermissionGoesThroughItsSettingsScreen() {
        // The overlay permission has no prompt; it goes through the overlay settings screen, which
        // the answer's action confirms.
        CYPermissions.with(activity).permission(Manifest.permission.SYSTEM_ALERT_WINDOW).request(record());
        idle();
        // Set before the settings screen returns, so the check on return finds the permission
        // granted.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, answerNextScreen());
        assertEquals(Arrays.asList("granted [" + Manifest.permission.SYSTEM_ALERT_WINDOW + "] all=true"), results);
    }

    /** The float window's dialog hands each button to its OnDialogCallback. */
    @Test
    public void floatPermissionDialogButtonsGiveTheirResult() {
        OnDialogCallback callback = new OnDialogCallback() {
            @Override
            public void goSettings() {
                results.add("goSettings");
            }

            @Override
            public void onCancel() {
                results.add("onCancel");
            }
        };
        // The last two strings become the dialog's button labels, and each button reports to the
        // callback.
        CYPermissions.getInstance().floatPermissionRequestDialog(activity, "t", "m", "设置", "取消", callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("设置", ((android.widget.TextView) dialog.findViewById(ResourcesUtil.getId("cy_permissions_settings"))).getText().toString());
        dialog.findViewById(ResourcesUtil.getId("cy_permissions_settings")).performClick();
        // A second dialog is shown and, as the latest one, is used for the cancel button.
        CYPermissions.getInstance().floatPermissionRequestDialog(activity, "t", "m", "设置", "取消", callback);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("cy_permissions_cancel")).performClick();
        assertEquals(Arrays.asList("goSettings", "onCancel"), results);
    }
}
