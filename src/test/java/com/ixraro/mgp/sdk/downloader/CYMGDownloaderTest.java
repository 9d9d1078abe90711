/*
 * Runs CYMGDownloader under Robolectric against a StubServer through one whole APK download. Init
 * must report the size, and the first progress callback pauses the download. Resume must continue
 * from the byte count stored in DBDao, and install must start the package installer. Listener
 * callbacks count down latches, and await idles the main looper between short waits so callbacks
 * posted there run. fetch reads the same URL in one plain request, giving the exact bytes the
 * downloaded file must equal.
 */
package com.ixraro.mgp.sdk.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The APK downloader: init, download, pause, resume from the stored position, install. */
@RunWith(RobolectricTestRunner.class)
public class CYMGDownloaderTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reports external storage as mounted and registers StatFs blocks at its path, so
        // storage-state and free-space queries made during the download get answers.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round idles the main looper and waits up to 10 ms on the latch. After 10 seconds it
     * asserts the latch reached zero, failing with "timed out" otherwise.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("timed out", 0, latch.getCount());
    }

    /** The whole APK as the stand-in serves it, in one plain request. */
    private static byte[] fetch(String url) throws IOException {
        // Reads in 8 KB blocks until read returns -1; try-with-resources closes the stream even
        // when a read throws.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void downloadPausesResumesFromTheStoredPositionAndInstalls() throws Exception {
        String url = "http://gateway.platform.example/download/game.apk";
        // These are the reference bytes, fetched before the downloader touches the URL.
        byte[] apk = fetch(url);
        final CYMGDownloader downloader = CYMGDownloader.getInstance(activity);
        final DownloadAppInfo info = new DownloadAppInfo();
        info.setDownload_url(url);

        final CountDownLatch initDone = new CountDownLatch(1);
        downloader.doInit(info, new DownloadInitListener() {
            @Override
            public void onInitSuccess(DownloadAppInfo appInfo, ProgressInfo progressInfo) {
                initDone.countDown();
            }

            @Override
            public void onInitFail(DownloadAppInfo appInfo, String msg) {
            }
        });
        await(initDone);
        // Init must set app_size to the length of the whole APK fetched above.
        assertEquals(apk.length, info.getApp_size());

        final CountDownLatch firstPart = new CountDownLatch(1);
        final CountDownLatch paused = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        // The listener is registered after init and before doDownload, so no progress callback is
        // missed.
        downloader.registListener(info, new DownloadListener() {
            @Override
            public void onDownloadFailed(DownloadAppInfo appInfo, String errorInfo) {
            }

            @Override
            public void onDownloadPaused(DownloadAppInfo appInfo) {
                paused.countDown();
            }

            @Override
            public boolean onDownloadResume(DownloadAppInfo appInfo) {
                return false;
            }

            @Override
            public void onDownloadSuccess(DownloadAppInfo appInfo) {
                done.countDown();
            }

            @Override
            public void onDownloadWaiting(DownloadAppInfo appInfo) {
            }

            @Override
            public void onDownloading(DownloadAppInfo appInfo, ProgressInfo progressInfo) {
                // the first block read: pause here, on the download thread, before the next read
                if (firstPart.getCount() > 0) {
                    // Counting down first means the pause happens only once, so progress calls
                    // after resume pass through.
                    firstPart.countDown();
                    downloader.doPause(info);
                }
            }
        });
        downloader.doDownload(info);
        await(paused);

        // The completed size stored for the first download thread must lie strictly between zero
        // and the full length. This proves a partial position was saved at the pause.
        int stored = DBDao.getInstance(activity).getDownloadThreadInfos(url).get(0).getCompeleteSize();
        assertTrue("stored " + stored, stored > 0 && stored < apk.length);
        // Resuming continues from that stored position.
        downloader.doResume(info);
        await(done);

        File apkFile = new File(activity.getExternalFilesDir("cyou_update"), "game.apk");
        // resumed elsewhere than at the stored position, the bytes would stand at the wrong offset
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        // The end state is checked in the database row for the URL as well as through the
        // listener; it must be status 5.
        assertEquals(5, DBDao.getInstance(activity).getDownloadAppInfoByUrl(url).getDownloadStatus());

        // The package-install permission is granted before doInstall, whose started Intent is then
        // read back.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        downloader.doInstall(info);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK's URI comes from a FileProvider whose authority is the package name plus
        // ".cyou.update.fileprovider".
        assertEquals(activity.getPackageName() + ".cyou.update.fileprovider", install.getData().getAuthority());
    }
}
