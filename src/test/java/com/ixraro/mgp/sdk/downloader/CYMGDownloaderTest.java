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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The APK downloader: init, download, pause, resume from the stored position, install. */
@RunWith(RobolectricTestRunner.class)
public class CYMGDownloaderTest {

    /** 40 blocks of 4096 bytes and one more byte. */
    private static final int SIZE = 40 * 4096 + 1;

    private RangeServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = new RangeServer(SIZE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("timed out", 0, latch.getCount());
    }

    @Test
    public void downloadPausesResumesFromTheStoredPositionAndInstalls() throws Exception {
        String url = server.url("game.apk");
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
        assertEquals(SIZE, info.getApp_size());

        final CountDownLatch firstPart = new CountDownLatch(1);
        final CountDownLatch paused = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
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
                    firstPart.countDown();
                    downloader.doPause(info);
                }
            }
        });
        downloader.doDownload(info);
        await(paused);

        int stored = DBDao.getInstance(activity).getDownloadThreadInfos(url).get(0).getCompeleteSize();
        assertTrue("stored " + stored, stored > 0 && stored < SIZE);
        downloader.doResume(info);
        await(done);

        assertEquals("bytes=" + stored + "-" + (SIZE - 1), server.ranges.get(server.ranges.size() - 1));
        File apkFile = new File(activity.getExternalFilesDir("cyou_update"), "game.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals(5, DBDao.getInstance(activity).getDownloadAppInfoByUrl(url).getDownloadStatus());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        downloader.doInstall(info);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".cyou.update.fileprovider", install.getData().getAuthority());
    }
}
