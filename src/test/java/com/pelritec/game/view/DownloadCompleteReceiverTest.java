package com.pelritec.game.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel framework's APK download as its caller uses it: the phone's download manager saves each APK in
 * Download/sandglass, and a completed download opens the installer on that download's own file (a failed one opens
 * nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {

    @Test
    public void aCompletedDownloadOpensTheInstallerOnItsOwnFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadCompleteReceiver receiver = DownloadCompleteReceiver.getInstance();
        receiver.downApk(activity, "https://gateway.platform.example/download/castle.apk");
        receiver.downApk(activity, "https://gateway.platform.example/download/harbor.apk");
        String harbor = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sandglass/harbor.apk").getPath();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(harbor, shadowOf(downloads.getRequest(1)).getDestination().getPath());

        // the phone's download manager, once the first download has failed and the second has completed
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(harbor, install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
