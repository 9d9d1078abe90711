package com.ixraro.mgp.sdk.cmbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.impl.MbiImpl;
import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.interfaces.Mbiable;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventTag;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventType;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.Call;
import stubserver.CmbiEndpoints;
import stubserver.StubServer;

/** The CMBI jobs as the platform's CmbiPlugin drives them through MbiCenter, against the stand-in log domains. */
@RunWith(RobolectricTestRunner.class)
public class MbiCenterTest {

    private static final String APP_KEY = "1001";
    private static final String PRIMARY = AppConfig.domains[0];

    private Application app;
    private StubServer server;
    private final List<Call> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each test is a new start of the process: no upload task yet, the primary domain first
        Field uploadTask = MbiImpl.class.getDeclaredField("uploadTask");
        uploadTask.setAccessible(true);
        uploadTask.set(MbiImpl.getInstance(), null);
        AppConfig.domainIndex = 0;
        CmbiEndpoints.received.clear();
        server = new StubServer();
        server.start();
    }

    @After
    public void tearDown() {
        MbiCenter.getInstance().onDestroy();
        AppConfig.domains[0] = PRIMARY;
        server.stop();
    }

    /** As CmbiPlugin.initSdk calls it: app key, CMBI channel, app version, SDK version, device id, IMEI, ip. */
    private void init() {
        MbiCenter.init(app, APP_KEY, "2001", "1.0.3", "4.2.0", "dev-1", "imei-1", "10.0.0.9");
    }

    /** Init and activation: the pre-privacy ping goes once per install; start sends the activation and writes its logs. */
    @Test
    public void startSendsTheActivationAndThePrePrivacyPingGoesOnce() throws Exception {
        MbiCenter.getInstance().startBF(app, APP_KEY, "2001", "1.0.3", "4.2.0");
        Map<String, String> ping = form(await("/httpsdk/uniqueid.html"));
        assertEquals(APP_KEY, ping.get("appkey"));
        assertEquals("2001", ping.get("gamechannel"));
        assertEquals("1.0.3", ping.get("gameversion"));
        waitFor(() -> ShareUtils.getStartBFActive(app));
        MbiCenter.getInstance().startBF(app, APP_KEY, "2001", "1.0.3", "4.2.0");

        init();
        MbiCenter.getInstance().start();
        Map<String, String> activation = form(await("/sdkstart.html"));
        assertEquals(APP_KEY, activation.get("appkey"));
        assertEquals("dev-1", activation.get("deviceid"));
        assertEquals("2001", activation.get("gamechannel"));
        assertEquals("1.0.3", activation.get("gameversion"));
        assertEquals("4.2.0", activation.get("version"));
        assertEquals("imei-1", activation.get("imei"));
        assertEquals("10.0.0.9", activation.get("public_ip"));
        assertEquals("1000", activation.get("code"));
        waitFor(() -> ShareUtils.getActive(app));
        waitFor(() -> read(new File(logDir(), "start.log")).contains("\u00011000\u0001"));
        assertTrue(read(new File(logDir(), "active.log")).contains("\u00011001\u0001"));
        for (Call call : seen) {
            assertEquals("/sdkstart.html", call.path);
        }
    }

    /** Events: pre-init and SDK step events, game events, one-click login and ad feedback reach their endpoints. */
    @Test
    public void eventsReachTheirEndpoints() throws Exception {
        init();
        Mbiable mbi = MbiCenter.getInstance();
        mbi.getEventService().sendPreInitEvent(app, EventType.INIT_SDK.getStart(), EventTag.INIT.getTagName(), "",
                APP_KEY, "1.0.3", "2001", "10.0.0.9", "4.2.0");
        Map<String, String> preInit = form(await("/httpsdk/sdk_event.html"));
        assertEquals("init_start", preInit.get("code"));
        assertEquals("init", preInit.get("tag"));
        assertEquals(APP_KEY, preInit.get("appkey"));

        mbi.getEventService().sendLoginEvent(EventType.LOGIN.getEnd(), new ArrayList<>(Collections.singletonList("exception")), "loginFailed");
        Map<String, String> login = form(await("/httpsdk/sdk_event.html"));
        assertEquals("login_end", login.get("code"));
        assertEquals("exception,login", login.get("tag"));
        assertEquals("{\"CustomParam\":\"loginFailed\"}", URLDecoder.decode(login.get("content"), "UTF-8"));
        assertEquals("dev-1", login.get("deviceid"));
        assertEquals("1.0.3", login.get("gameversion"));

        mbi.gameEvent("uid-7", "level_up");
        Map<String, String> game = form(await("/httpsdk/gameevent_new.html"));
        assertEquals("_level_up", game.get("code"));
        assertEquals("uid-7", game.get("userid"));
        assertEquals("4.2.0", game.get("sdkversion"));

        ReportApi.report(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), "mw_login_success", Collections.singletonMap("logintype", "phone"));
        Map<String, String> oneClick = form(await("/httpsdk/one_click_login.html"));
        assertEquals("mw_login_success", oneClick.get("code"));
        assertEquals("phone", oneClick.get("logintype"));

        mbi.setMediaInfo("media-a", "campaign-1");
        ReportApi.report(ReportApi.ReportKey.AD_FEEDBACK.getKey(), "custom_feed_back_null", Collections.singletonMap("order_id", "o-1"));
        Map<String, String> feedback = form(await("/httpsdk/sdk_ad_feedback.html"));
        assertEquals("media-a", feedback.get("media"));
        assertEquals("campaign-1", feedback.get("mediagamechannel"));
        assertEquals("o-1", feedback.get("order_id"));
        assertEquals("2001", feedback.get("gamechannel"));
    }

    /** Local logs and upload: each log task appends its line, and the upload posts the zipped folder, then deletes the zip. */
    @Test
    public void logLinesAreZippedAndUploaded() throws Exception {
        init();
        Mbiable mbi = MbiCenter.getInstance();
        mbi.pageBtn("page-1", "btn-1");
        mbi.loginBtn();
        mbi.login("user-1", 1, "lv");
        mbi.auth("nick", "cert-1");
        mbi.CrashError("E1", "trace");
        mbi.firstLoginSuccess("phone");
        mbi.sdkInterface("initSDK", "");
        mbi.payBtn(1, "sku-1", 2, "6");
        mbi.gameEvent("uid-7", "level_up");
        String[][] logs = {{"pagebut.log", "7001"}, {"loginbut.log", "2015"}, {"login.log", "2060"}, {"auth.log", "8001"},
                {"crasherror.log", "6001"}, {"accountlogin.log", "7010"}, {"interface.log", "initSDK"},
                {"rechargebut.log", "5005"}, {"gameevent_new.log", "_level_up"}};
        for (String[] log : logs) {
            waitFor(() -> read(new File(logDir(), log[0])).contains("\u0001" + log[1] + "\u0001"));
        }

        mbi.onResume();
        Set<String> uploaded = zipEntries(await("/AppServer/UploadFileServlet"));
        for (String[] log : logs) {
            assertTrue(log[0], uploaded.contains(log[0]));
        }
        waitFor(() -> !logDir().exists() && logDir().getParentFile().list().length == 0);
    }

    /** The upload, and any report, is sent again on the backup domain when the primary one can't be reached. */
    @Test
    public void theUploadFallsBackToTheBackupDomain() throws Exception {
        AppConfig.domains[0] = "https://log-down.example";
        init();
        MbiCenter.getInstance().pageBtn("page-1", "btn-1");
        waitFor(() -> new File(logDir(), "pagebut.log").exists());
        MbiCenter.getInstance().onResume();
        Call upload = await("/AppServer/UploadFileServlet");
        assertEquals("log-backup.example", upload.host);
        assertTrue(zipEntries(upload).contains("pagebut.log"));

        // a report sent while the primary domain is still the current one goes to the backup too
        AppConfig.domainIndex = 0;
        MbiCenter.getInstance().start();
        assertEquals("log-backup.example", await("/sdkstart.html").host);
    }

    /** An activation sent without an OAID is sent again once the OAID arrives. */
    @Test
    public void theActivationIsSentAgainOnceTheOaidArrives() throws Exception {
        OaidProvider.released = new CountDownLatch(1);
        Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
        init();
        MbiCenter.getInstance().start();
        assertEquals("0", form(await("/sdkstart.html")).get("oaid"));

        OaidProvider.released.countDown();
        assertEquals("oaid-42", form(await("/sdkstart.html")).get("oaid"));
    }

    /** The platform's BI switches gate CmbiPlugin's events: login with the login switch, pay with the pay switch, page buttons with the general one. */
    @Test
    public void theBiSwitchesGateTheirEvents() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        init();
        CmbiPlugin plugin = new CmbiPlugin();
        PlatformSharedUtils.setBiSwitchLogin(app, false);
        PlatformSharedUtils.setBiSwitchPay(app, true);
        PlatformSharedUtils.setBISwitch(app, false);
        plugin.login();
        plugin.pageBtn("btn-0", "page-0");
        plugin.pay("order", null);
        assertEquals("pay_start", form(await("/httpsdk/sdk_event.html")).get("code"));

        PlatformSharedUtils.setBISwitch(app, true);
        plugin.pageBtn("btn-1", "page-1");
        File pageButtons = new File(logDir(), "pagebut.log");
        waitFor(() -> read(pageButtons).contains("btn-1"));
        assertFalse(read(pageButtons).contains("btn-0"));
        Thread.sleep(500);
        assertTrue(seen.isEmpty() && CmbiEndpoints.received.isEmpty());
    }

    /** The phone maker's OAID service, answering once the test lets it. */
    public static class OaidProvider extends ContentProvider {
        static CountDownLatch released;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                released.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"oaid-42"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File logDir() {
        File parent = "mounted".equals(Environment.getExternalStorageState()) ? app.getExternalFilesDir("") : app.getFilesDir();
        return new File(parent, "ExampleCo/" + APP_KEY + "/log");
    }

    /** The next call to the path, waiting for it; calls to other paths are kept in seen. */
    private Call await(String path) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (Call call; (call = CmbiEndpoints.received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (call.path.equals(path)) {
                return call;
            }
            seen.add(call);
        }
        throw new AssertionError("no call to " + path);
    }

    private static Map<String, String> form(Call call) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : call.body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static Set<String> zipEntries(Call call) throws Exception {
        int start = new String(call.bytes, "ISO-8859-1").indexOf("PK\u0003\u0004");
        Set<String> names = new HashSet<>();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(call.bytes, start, call.bytes.length - start));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            names.add(entry.getName());
        }
        return names;
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }
}
