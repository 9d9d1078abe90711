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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The APK downloader: init, download, pause, resume from the stored position, install. */
@RunWith(RobolectricTestRunner.class)
public class CYMGDownloaderTest {

    /** 40 blocks of 4096 bytes and one more byte. */
    private static final int SIZE = 40 * 4096 + 1;
    private static final int FIRST_PART = 10 * 4096;

    private final byte[] apk = new byte[SIZE];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final CountDownLatch releaseFirstRequest = new CountDownLatch(1);
    private HttpServer server;
    private Activity activity;

    /** Serves the APK, a Range request with 206 and its slice; the first ranged reply stops after FIRST_PART until released. */
    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", (HttpExchange exchange) -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = SIZE - 1;
            if (range != null) {
                ranges.add(range);
                String[] bounds = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(bounds[0]);
                end = bounds.length > 1 ? Integer.parseInt(bounds[1]) : SIZE - 1;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + SIZE);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (range != null && start == 0) {
                    out.write(apk, 0, FIRST_PART);
                    out.flush();
                    releaseFirstRequest.await(10, TimeUnit.SECONDS);
                    out.write(apk, FIRST_PART, 4096);
                    out.flush();
                    start = FIRST_PART + 4096;
                }
                out.write(apk, start, end - start + 1);
            } catch (IOException | InterruptedException e) {
                // the client stopped reading
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        releaseFirstRequest.countDown();
        server.stop(0);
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
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk/game.apk";
        CYMGDownloader downloader = CYMGDownloader.getInstance(activity);
        DownloadAppInfo info = new DownloadAppInfo();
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
                if (appInfo.getCompeleteSize() >= FIRST_PART) {
                    firstPart.countDown();
                }
            }
        });
        downloader.doDownload(info);
        await(firstPart);
        downloader.doPause(info);
        releaseFirstRequest.countDown();
        await(paused);

        int stored = DBDao.getInstance(activity).getDownloadThreadInfos(url).get(0).getCompeleteSize();
        assertTrue("stored " + stored, stored >= FIRST_PART && stored < SIZE);
        downloader.doResume(info);
        await(done);

        assertEquals("bytes=" + stored + "-" + (SIZE - 1), ranges.get(ranges.size() - 1));
        File apkFile = new File(activity.getExternalFilesDir("cyou_update"), "game.apk");
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals(5, DBDao.getInstance(activity).getDownloadAppInfoByUrl(url).getDownloadStatus());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        downloader.doInstall(info);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".cyou.update.fileprovider", install.getData().getAuthority());
    }
}
