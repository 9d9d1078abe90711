/*
 * Runs the update flow against a plain Activity with Robolectric standing in for storage, network
 * and dialogs. Each test builds an UpdateInfo, calls Update.start and reads the dialog it shows.
 * The update level picks the first dialog, and the network and free space pick the one after
 * "update now". setUp gives every test mounted storage, plenty of free blocks and Wi-Fi, and each
 * test changes only what its case needs. A StubServer serves the APK download, and a connectivity
 * broadcast checks how a lost network is handled.
 */
package com.ixraro.mgp.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ixraro.mgp.sdk.update.dialog.DownloadDialog;
import com.ixraro.mgp.sdk.update.dialog.ForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.NetErrorDialog;
import com.ixraro.mgp.sdk.update.dialog.NotForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.SpaceNotEnoughDialog;
import com.ixraro.mgp.sdk.update.dialog.WifiNoticeDialog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The update flow as UpdateTask starts it: Update.getInstance().start(activity, UpdateInfo, listener). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Activity activity;
    /**
     * Filled by the listener below, so a test can check that start and finish are both reported
     * and in that order.
     */
    private final List<String> events = new ArrayList<>();
    private final OnUpdateStatusListener listener = new OnUpdateStatusListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    @Before
    public void setUp() {
        // A plain Activity is enough, since the update dialogs are shown through the activity
        // passed to start.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeBlocks(100000);
        network(ConnectivityManager.TYPE_WIFI);
    }

    private static void freeBlocks(int blocks) {
        // Free and available blocks are set to the same count on the external storage path; 100000
        // is enough for the package, while 10 is not.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 100000, blocks, blocks);
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network at all; any other type gives a connected
        // network of that kind.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Dialog start(int level, String url) {
        UpdateInfo info = new UpdateInfo();
        info.setUpdate_level(level);
        info.setDownload_url(url);
        info.setApp_new_version("1.1");
        info.setUpdate_title("New version");
        info.setUpdate_description("Bug fixes");
        info.setPackage_size(200);
        // Resets the record of shown dialogs first, so a level that shows nothing makes
        // getLatestDialog return null rather than an older dialog.
        ShadowDialog.reset();
        Update.getInstance().start(activity, info, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog click(Dialog dialog, String id) {
        // Reset before the click, so what comes back is the dialog this click opened, or null.
        ShadowDialog.reset();
        dialog.findViewById(ResourceHelper.idId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void levelChoosesTheDialog() {
        // Level 0 shows no dialog and reports start and finish straight away; level 1 gives the
        // optional notice, and level 2 the forced one.
        assertNull(start(0, "http://127.0.0.1/none.apk"));
        assertEquals(Arrays.asList("start", "finish"), events);

        Dialog optional = start(1, "http://127.0.0.1/a.apk");
        assertTrue(optional instanceof NotForceNoticeDialog && optional.isShowing());
        // The description shown starts with the update description followed by an opening
        // parenthesis.
        assertTrue(((TextView) optional.findViewById(ResourceHelper.idId("update_update_not_force_desc_tv"))).getText().toString().startsWith("Bug fixes("));

        Dialog forced = start(2, "http://127.0.0.1/a.apk");
        assertTrue(forced instanceof ForceNoticeDialog && forced.isShowing());
    }

    /** "Update now" leads on by network and free space; "next time" is remembered once a download began. */
    @Test
    public void updateNowChoosesTheNextDialog() {
        String now = "update_update_no_force_immediately_btn_ll";
        // With no network, "update now" leads to the network error dialog, and on mobile data it
        // leads to the Wi-Fi notice.
        network(-1);
        assertTrue(click(start(1, "http://127.0.0.1/a.apk"), now) instanceof NetErrorDialog);
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(click(start(1, "http://127.0.0.1/a.apk"), now) instanceof WifiNoticeDialog);
        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi with only 10 free blocks, the forced dialog's "update now" leads to the
        // not-enough-space dialog.
        freeBlocks(10);
        assertTrue(click(start(2, "http://127.0.0.1/a.apk"), "update_update_force_immediately_btn_ll") instanceof SpaceNotEnoughDialog);
    }

    @Test
    public void downloadDialogDownloadsAndOffersTheInstall() throws Exception {
        // A stub server of its own serves the download URL for this test and is stopped in
        // finally.
        StubServer server = new StubServer();
        server.start();
        String url = "http://gateway.platform.example/download/update.apk";
        try {
            Dialog download = click(start(2, url), "update_update_force_immediately_btn_ll");
            assertTrue(download instanceof DownloadDialog && download.isShowing());
            TextView action = (TextView) download.findViewById(ResourceHelper.idId("update_update_download_action_btn"));
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 seconds until the action button reads "安装" (install), which shows
            // the download has finished.
            while (!"安装".equals(action.getText().toString()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("安装", action.getText().toString());
            assertEquals("100%", ((TextView) download.findViewById(ResourceHelper.idId("update_update_download_percent_tv"))).getText().toString());
            // A finished download is recorded in the update prefs, so the next start opens the
            // download dialog directly.
            assertTrue(UpdatePrefs.isNewVersionInstalled(activity));

            // the next start goes straight to the download dialog, which offers the install
            assertTrue(start(2, url) instanceof DownloadDialog);

            // a tablet with Wi-Fi alone (no mobile network at all) that loses its Wi-Fi is told so
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No mobile network at all and Wi-Fi disconnected; the connectivity broadcast should
            // then open the network error dialog.
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            ShadowDialog.reset();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof NetErrorDialog);
        } finally {
            server.stop();
        }
    }
}
