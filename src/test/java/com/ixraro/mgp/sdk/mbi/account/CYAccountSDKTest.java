/*
 * Exercises CYAccountSDK's singleton under Robolectric against a StubServer. Each test runs init
 * with initData, then builds the AccountActivity that login, switchUser or userCenter starts. It
 * finds the dialog fragments by tag, types into and clicks views looked up by name through
 * ResourcesUtil, and waits for the listener's results. start resets what a new process would not
 * carry over: the account files, AccountStorage's cache, OneKeyLoginManager's providers and the
 * SDK's config. Some server behaviour is turned on through system properties such as
 * stub.account.switches, which each test clears in finally.
 */
package com.ixraro.mgp.sdk.mbi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginManager;
import com.ixraro.mgp.sdk.mbi.account.ui.MyVoucherActivity;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import com.drarano.allnetlogin.sdk.AuthPageActivity;
import com.pelritec.games.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Call;
import stubserver.StubServer;

/**
 * The account jobs through CYAccountSDK, called as the platform's ChannelImpl calls it, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CYAccountSDKTest {
    private StubServer server;
    private Activity game;
    /**
     * Copy-on-write so await can iterate the list while a callback adds to it from another thread.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * Each callback becomes one space-separated string. For login and switch, split(" ") gives the
     * success flag at index 1, then uid at 2, token at 3, account at 4 and type at 5.
     */
    private final OnSdkResultListener listener = new OnSdkResultListener() {
        public void onInitResult(boolean success, String msg) { results.add("init " + success); }
        public void onLoginResult(boolean success, String msg, String uid, String token, String account, String type) {
            results.add("login " + success + " " + uid + " " + token + " " + account + " " + type);
        }
        public void onLoginCancel() { results.add("cancel"); }
        public void onSwitchUser(boolean success, String msg, String uid, String token, String account, String type) {
            results.add("switch " + success + " " + uid + " " + token + " " + account + " " + type);
        }
        public void onCallPayHistory(Activity activity) { results.add("payHistory"); }
        public void onLogout() { results.add("logout"); }
        public void onCallBackServiceCenter(Activity activity) { results.add("serviceCenter"); }
    };

    @Before
    public void start() throws Exception {
        server = new StubServer();
        server.start();
        // the accounts database lives on the external storage, which outlasts a test
        delete(PlatformUtils.getRootFile(RuntimeEnvironment.getApplication()));
        // and a new process would not have the storage's cache of it
        Field cache = AccountStorage.class.getDeclaredField("cachedAccounts");
        cache.setAccessible(true);
        cache.set(AccountStorage.getInstance(), null);
        // nor the one-key login providers that an earlier init loaded
        Field providers = OneKeyLoginManager.class.getDeclaredField("loginRequests");
        providers.setAccessible(true);
        ((List<?>) providers.get(OneKeyLoginManager.getInstance())).clear();
        // nor the config that an earlier init made from its own bundle
        ((CYAccountSDK) CYAccountSDK.getInstance()).config = null;
        // Registered before any activity is built, so the lifecycle manager gets callbacks for
        // game and for each AccountActivity created later.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        ToastManager.init(RuntimeEnvironment.getApplication());
        // as the platform's CmbiPlugin starts the analytics that the account pages report to
        MbiCenter.init(RuntimeEnvironment.getApplication(), "1600000001", "4001", "1.0", "4.2.0", "dev-1", "", "127.0.0.1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifeCycleManager.initMain(game);
    }

    @After
    public void stop() {
        // Also clears the SDK's config, which the singleton would otherwise carry into the next
        // test.
        server.stop();
        ((CYAccountSDK) CYAccountSDK.getInstance()).config = null;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which ends
     * the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /**
     * This bundle is the one init accepts; initFailsWithoutItsKeys removes appkey from it to make
     * init fail at once.
     */
    private Bundle initData() {
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1600000001");
        bundle.putString("appsecret", "a1f21ceeaab95adb242958711c60b9f0");
        bundle.putString("cmbiId", "4001");
        bundle.putString("channelid", "2001");
        bundle.putInt("debugmode", 0);
        bundle.putBoolean("landscape", true);
        bundle.putBoolean("isAccTypeShow", true);
        return bundle;
    }

    /**
     * Blocks until the listener reports "init true", so login can be called right after.
     */
    private void init() {
        CYAccountSDK.getInstance().init(game, initData(), listener);
        await("init true");
    }

    /** Runs the main looper, its clock along with real time, until a result starts with the text. */
    private String await(String prefix) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Every result so far is scanned, not just the newest, so a match stays findable after
            // later results arrive. Tests clear results to wait for a second login.
            for (String result : results) {
                if (result.startsWith(prefix)) {
                    return result;
                }
            }
            // idleFor moves the looper's clock 50 ms so delayed posts fire, while the sleep gives
            // network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no \"" + prefix + "\" in " + results);
    }

    /** The AccountActivity that the SDK started last, created and shown. */
    private AccountActivity startedAccountActivity() {
        // getNextStartedActivity consumes the Intent, so each call returns the next start. The
        // Activity is then built and set up from that Intent, since Robolectric records starts
        // without creating the Activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    private Fragment shown(AccountActivity activity, String tag) {
        // Idles first so pending fragment transactions are committed before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", fragment);
        return fragment;
    }

    private void click(Fragment fragment, String id) {
        // The pages are DialogFragments whose views live in their Dialog, so lookups go through
        // getDialog with the id resolved by name.
        View view = ((DialogFragment) fragment).getDialog().findViewById(ResourcesUtil.getId(id));
        assertNotNull(id, view);
        // performClick returns false when no click listener was called, and that fails the test.
        assertTrue(id + " does not click", view.performClick());
    }

    private void type(Fragment fragment, String id, String text) {
        ((EditText) ((DialogFragment) fragment).getDialog().findViewById(ResourcesUtil.getId(id))).setText(text);
    }

    /** Init, login() with no stored account, and the privacy box of the home page ticked. */
    private AccountActivity homePage() {
        init();
        CYAccountSDK.getInstance().login();
        AccountActivity activity = startedAccountActivity();
        Fragment home = shown(activity, "LOGIN_HOMEPAGE");
        tickPrivacy(home);
        return activity;
    }

    private static void tickPrivacy(Fragment home) {
        // Clicks only when the box is not selected, because a click toggles it. Clicking an
        // already ticked box would untick it, and the login buttons would then do nothing, as
        // loginButtonsWaitForThePrivacyBox shows.
        View privacy = ((DialogFragment) home).getDialog().findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_im"));
        if (!privacy.isSelected()) {
            privacy.performClick();
        }
    }

    private String touristLogin() {
        AccountActivity activity = homePage();
        // Clicks the tourist button and returns the first "login true" result.
        click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_touris_Button");
        return await("login true");
    }

    /** The login type's form: account and password typed, login clicked. */
    private String passwordLogin(String button, String tag, String prefix, String account, String password) {
        AccountActivity activity = homePage();
        // The button opens the form shown under tag. The form's field and button ids are prefix
        // plus account_EditText, password_EditText and login_Button.
        click(shown(activity, "LOGIN_HOMEPAGE"), button);
        Fragment form = shown(activity, tag);
        type(form, prefix + "account_EditText", account);
        type(form, prefix + "password_EditText", password);
        click(form, prefix + "login_Button");
        // Waits for any login result, success or failure, so each caller asserts which one it got.
        return await("login");
    }

    /**
     * Wraps smsCode so it can be used where a checked exception can't be thrown.
     */
    private static String smsCodeOf(String telephone) {
        try {
            return smsCode(telephone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String smsCode(String telephone) throws Exception {
        // The first 8 hex digits of Call.md5("sms|" + telephone) are read as a number, taken
        // modulo 1000000 and zero-padded to six digits. For example, 0x0000abcd is 43981, which
        // gives "043981".
        return String.format("%06d", Long.parseLong(Call.md5("sms|" + telephone).substring(0, 8), 16) % 1000000);
    }

    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Installs a package with one signature into the shadow package manager, so lookups of
        // that package name find an installed app.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void initLoadsTheSwitchesAndATouristLogsIn() {
        String login = touristLogin();
        // A tourist account is TYPE:TG followed by digits, and its login type is visitors_login.
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:TG\\d+ visitors_login"));
    }

    @Test
    public void autoLoginRefreshesTheStoredToken() {
        String[] first = touristLogin().split(" ");
        results.clear();
        // The second login with the stored account needs no clicks. It must keep the uid and
        // account, bring a new token, and leave that token in getUserInfo.
        CYAccountSDK.getInstance().login();
        startedAccountActivity();
        String[] auto = await("login true").split(" ");
        assertEquals(first[2], auto[2]);
        assertEquals(first[4], auto[4]);
        assertTrue(!first[3].equals(auto[3]));
        assertEquals(auto[3], CYAccountSDK.getInstance().getUserInfo(auto[2]).getString("token"));
    }

    @Test
    public void phoneNumberLogsInWithTheSmsCode() throws Exception {
        AccountActivity activity = homePage();
        Fragment home = shown(activity, "LOGIN_HOMEPAGE");
        // A phone number typed on the home page leads to LOGIN_PHONE_DYNAMIC, where the SMS code
        // is entered.
        type(home, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", "13800138000");
        click(home, "mgp_sdk_4_0_homepage_login_Button");
        Fragment dynamic = shown(activity, "LOGIN_PHONE_DYNAMIC");
        type(dynamic, "mgp_sdk_4_0_phone_dynamic_message_EditText", smsCode("13800138000"));
        click(dynamic, "mgp_sdk_4_0_phone_dynamic_login_Button");
        String login = await("login true");
        assertTrue(login, login.endsWith(" TYPE:E13800138000 login"));
    }

    @Test
    public void oneKeyLoginOnAPhoneWithASimLogsTheNumbersAccountIn() {
        // The mwunionlogin switch and the SIM number are set through system properties and cleared
        // in finally, so other tests see neither.
        System.setProperty("stub.account.switches", "mwunionlogin=YES");
        System.setProperty("stub.sim", "13800138000");
        try {
            init();
            CYAccountSDK.getInstance().login();
            idleUntilShown(startedAccountActivity(), "LOGIN_HOMEPAGE");
            // Showing the home page also starts the carrier's AuthPageActivity, the next started
            // Intent after AccountActivity's.
            Intent carrierPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(AuthPageActivity.class, carrierPage).setup().get();
            // Clicks the agreement text and then the one-key login button, both found by their
            // on-screen text.
            for (String text : new String[] {"我已阅读并同意", "本机号码一键登录"}) {
                ArrayList<View> views = new ArrayList<>();
                page.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                views.get(0).performClick();
            }
            String login = await("login true");
            assertTrue(login, login.endsWith(" TYPE:E13800138000 one_click_login"));
            assertTrue(page.isFinishing());
        } finally {
            System.clearProperty("stub.account.switches");
            System.clearProperty("stub.sim");
        }
    }

    @Test
    public void otherLoginsListTheSwitchedOnTypes() {
        AccountActivity activity = homePage();
        Fragment home = shown(activity, "LOGIN_HOMEPAGE");
        type(home, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", "13900139000");
        click(home, "mgp_sdk_4_0_homepage_login_Button");
        click(shown(activity, "LOGIN_PHONE_DYNAMIC"), "mgp_sdk_4_0_phone_dynamic_other_login_TextView");
        // LOGIN_OTHER appears only after the code page reacts, so the looper's clock is advanced
        // until it is found or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (activity.getSupportFragmentManager().findFragmentByTag("LOGIN_OTHER") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Dialog other = ((DialogFragment) shown(activity, "LOGIN_OTHER")).getDialog();
        StringBuilder shownTypes = new StringBuilder();
        // Only visible slots with a tag are collected, in slot order, so the expected string fixes
        // both which types are switched on and their order.
        for (int i = 0; i < 6; i++) {
            View button = other.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_Button" + i));
            if (button.getVisibility() == View.VISIBLE && button.getTag() != null) {
                shownTypes.append(button.getTag()).append(' ');
            }
        }
        assertEquals("TYPE:T TYPE:E TYPE:D TYPE:A TYPE:Q TYPE:W ", shownTypes.toString());
    }

    @Test
    public void phoneAccountLogsInWithItsPassword() {
        String login = passwordLogin("mgp_sdk_4_0_include_login_chengyou_Button", "LOGIN_CHENGYOU",
                "mgp_sdk_2_0_login_chengyou_", "13700137000", "secret123");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:E13700137000 cymobile_login"));
    }

    @Test
    public void passportLogsIn() {
        String login = passwordLogin("mgp_sdk_4_0_include_login_ixraro_Button", "LOGIN_IXRARO",
                "mgp_sdk_2_0_login_ixraro_", "player01", "secret1");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:Aplayer01 \\S+"));
    }

    @Test
    public void daoJianAccountLogsIn() {
        String login = passwordLogin("mgp_sdk_4_0_include_login_daojian_Button", "LOGIN_DAOJIAN",
                "mgp_sdk_3_0_login_daojian_", "blade01", "secret1");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:Dblade01 \\S+"));
    }

    @Test
    public void jinGangAccountLogsInWithItsSign() {
        String login = passwordLogin("mgp_sdk_4_0_include_login_jingang_ImageButton", "LOGIN_JINGANG",
                "mgp_sdk_4_0_login_jingang_", "kong01", "secret1");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:Jkong01 jingang"));
    }

    @Test
    public void qqUserLogsInThroughTheQqClient() {
        // With the QQ package installed, the QQ button logs in, and the account is TYPE:QQQ
        // followed by four digits.
        installApp("com.tencent.mobileqq");
        AccountActivity activity = homePage();
        click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_qq_ImageButton");
        String login = await("login true");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:QQQ\\d{4} qq"));
    }

    @Test
    public void weChatUserLogsInWithTheCodeWeChatReturns() {
        installApp("com.tencent.mm");
        AccountActivity activity = homePage();
        click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_weixin_ImageButton");
        // WeChat's answer reaches the SDK through WXEntryActivity.onResp as a successful SendAuth
        // response that carries the code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-from-wechat";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        String login = await("login true");
        assertTrue(login, login.matches("login true \\d+ \\S+ TYPE:WWX\\d{4} wechat"));
    }

    @Test
    public void switchUserLogsInTheChosenStoredAccount() {
        String[] tourist = touristLogin().split(" ");
        results.clear();
        CYAccountSDK.getInstance().switchUser();
        AccountActivity activity = startedAccountActivity();
        // With the tourist account stored, switchUser opens SWITCH_ACCOUNT. Its login button
        // reports "switch" with the same uid and account.
        click(shown(activity, "SWITCH_ACCOUNT"), "mgp_sdk_4_0_switch_acc_login_Button");
        String[] switched = await("switch true").split(" ");
        assertEquals(tourist[2], switched[2]);
        assertEquals(tourist[4], switched[4]);
    }

    @Test
    public void userAgreementIsAcceptedOnceBeforeTheLoginIsReported() {
        System.setProperty("stub.account.switches", "useragreement=YES");
        try {
            AccountActivity activity = homePage();
            // With useragreement on, the tourist login stops at USER_AGREEMENT. Only "init true"
            // has been reported until the agreement button is clicked.
            click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_touris_Button");
            long end = System.currentTimeMillis() + 10000;
            while (activity.getSupportFragmentManager().findFragmentByTag("USER_AGREEMENT") == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(results.toString(), results.size() == 1);
            click(shown(activity, "USER_AGREEMENT"), "mgp_sdk_4_0_user_agreement_Button");
            await("login true");
        } finally {
            System.clearProperty("stub.account.switches");
        }
    }

    @Test
    public void activationCodeIsAskedForBeforeTheLoginIsReported() throws Exception {
        System.setProperty("stub.activation", "1");
        try {
            AccountActivity activity = homePage();
            click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_touris_Button");
            long end = System.currentTimeMillis() + 10000;
            while (activity.getSupportFragmentManager().findFragmentByTag("ACTIVATE_CODE") == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The code is derived from the uid passed to ACTIVATE_CODE in its arguments: the first
            // 8 hex digits of Call.md5("activate|" + uid). The login is reported only after that
            // code is committed, and it carries the same uid.
            Fragment activate = shown(activity, "ACTIVATE_CODE");
            String uid = activate.getArguments().getString("uid");
            type(activate, "mgp_sdk_2_0_activate_code_EditText", Call.md5("activate|" + uid).substring(0, 8));
            click(activate, "mgp_sdk_2_0_activate_code_commit_Button");
            String login = await("login true");
            assertTrue(login, login.contains(" " + uid + " "));
        } finally {
            System.clearProperty("stub.activation");
        }
    }

    @Test
    public void userCenterOpensWithTheStoredToken() {
        String token = touristLogin().split(" ")[3];
        CYAccountSDK.getInstance().userCenter();
        Fragment center = shown(startedAccountActivity(), "WEBVIEW_USER_CENTER");
        // The WebView is found in the fragment's own view if it has one, otherwise in its Dialog.
        WebView web = center.getView() != null ? (WebView) center.getView().findViewById(ResourcesUtil.getId("web_view"))
                : (WebView) ((DialogFragment) center).getDialog().findViewById(ResourcesUtil.getId("web_view"));
        // The page must load with the login's token as cysid and the app key from initData as
        // appid.
        assertEquals("https://i.accounts.example/sdk/usercenter/entry?cysid=" + token + "&appid=1600000001",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userCenterWithNoAccountShowsTheError() {
        init();
        CYAccountSDK.getInstance().userCenter();
        Fragment center = shown(startedAccountActivity(), "WEBVIEW_USER_CENTER");
        // With no account logged in, the page's tv_web_error view must be visible.
        View page = center.getView() != null ? center.getView() : ((DialogFragment) center).getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, page.findViewById(ResourcesUtil.getId("tv_web_error")).getVisibility());
    }

    @Test
    public void floatBallShowsAfterTheTokenIsVerified() {
        String[] login = touristLogin().split(" ");
        // The game first confirms the login's token with tokenVerify(true, account), and then the
        // float window is shown.
        CYAccountSDK.getInstance().tokenVerify(true, login[4]);
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        int before = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
        CYAccountSDK.getInstance().showFloatWindow(true, true, login[3]);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // Showing the float window adds three views to the window manager; logout below must
        // remove all three.
        assertEquals(before + 3, views.size());
        // dragged to the right edge, the menu stays docked there after a pause and resume
        View icon = views.get(views.size() - 1).findViewById(ResourcesUtil.getId("cymg_float_window_button_ImageView"));
        int width = PlatformUtils.getRealWidth(windows);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : width, 10, 0));
        }
        CYAccountSDK.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idle();
        CYAccountSDK.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idle();
        views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // After pause and resume, the second-to-last view's x must be above zero, docked on the
        // right.
        assertTrue(((WindowManager.LayoutParams) views.get(views.size() - 2).getLayoutParams()).x > 0);
        CYAccountSDK.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
    }

    @Test
    public void vouchersListTheUsersValidVouchers() {
        touristLogin();
        ((FloatOpenListener) CYAccountSDK.getInstance()).onFloatOpenMyVoucher();
        // onFloatOpenMyVoucher starts MyVoucherActivity, which the test builds from the recorded
        // Intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get();
        ListView list = vouchers.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_lv"));
        StringBuilder names = new StringBuilder();
        long end = System.currentTimeMillis() + 10000;
        // Polls until the adapter holds MyVoucher items, because the list fills only after the
        // looper has run the reply.
        while (names.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MyVoucher) {
                    names.append(((MyVoucher) item).getBatchName()).append(';');
                }
            }
        }
        // The names must appear in list order, each followed by a semicolon.
        assertEquals("New player voucher;Weekend voucher;", names.toString());
        assertTrue("the list shows", list.isShown());
    }

    @Test
    public void logoutAndARefusedTokenEndTheAutoLogin() {
        String[] login = touristLogin().split(" ");
        assertEquals(login[4], CYAccountSDK.getInstance().getUserInfo(login[2]).getString("account"));
        // logout clears the account's stored info, but the account is still offered: the next
        // login opens SWITCH_ACCOUNT instead of logging in.
        CYAccountSDK.getInstance().logout();
        await("logout");
        assertTrue(CYAccountSDK.getInstance().getUserInfo(login[2]).isEmpty());
        CYAccountSDK.getInstance().login();
        shown(startedAccountActivity(), "SWITCH_ACCOUNT");
        // Once the game reports the token refused, the account is no longer offered, and login
        // opens the home page.
        CYAccountSDK.getInstance().tokenVerify(false, login[4]);
        CYAccountSDK.getInstance().login();
        shown(startedAccountActivity(), "LOGIN_HOMEPAGE");
    }

    // The rules the jobs rest on

    private void awaitToast(String text) {
        // Advances the looper until the latest toast has exactly this text, then asserts it,
        // failing after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void idleUntilShown(AccountActivity activity, String tag) {
        // Advances the looper's clock until the fragment is added, then checks it through shown,
        // failing after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (activity.getSupportFragmentManager().findFragmentByTag(tag) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shown(activity, tag);
    }

    @Test
    public void initFailsWithoutItsKeysOrItsSwitchesAndLoginThenOpensNothing() {
        // Without appkey, init reports false before the looper runs. With the server stopped, init
        // reports false once its request fails, and login then starts no activity.
        Bundle noKey = initData();
        noKey.remove("appkey");
        CYAccountSDK.getInstance().init(game, noKey, listener);
        assertEquals("[init false]", results.toString());
        results.clear();
        server.stop();
        CYAccountSDK.getInstance().init(game, initData(), listener);
        await("init false");
        CYAccountSDK.getInstance().login();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginButtonsWaitForThePrivacyBox() {
        AccountActivity activity = homePage();
        Fragment home = shown(activity, "LOGIN_HOMEPAGE");
        // Unticks the box that homePage ticked. The tourist button then shows no LOADING fragment,
        // even after two seconds of looper time.
        click(home, "mgp_sdk_4_0_login_privacy_im");
        click(home, "mgp_sdk_4_0_include_login_touris_Button");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LOADING"));
        // Ticked again, the same button logs in.
        click(home, "mgp_sdk_4_0_login_privacy_im");
        click(home, "mgp_sdk_4_0_include_login_touris_Button");
        await("login true");
    }

    @Test
    public void aWrongPasswordAsksForTheCaptchaUntilALoginSendsIt() throws Exception {
        String account = "13600136000";
        String[] first = passwordLogin("mgp_sdk_4_0_include_login_chengyou_Button", "LOGIN_CHENGYOU",
                "mgp_sdk_2_0_login_chengyou_", account, "secret123").split(" ");
        // Refusing the token makes the next login start at the home page instead of logging the
        // account in automatically.
        CYAccountSDK.getInstance().tokenVerify(false, first[4]);
        results.clear();
        CYAccountSDK.getInstance().login();
        AccountActivity activity = startedAccountActivity();
        tickPrivacy(shown(activity, "LOGIN_HOMEPAGE"));
        click(shown(activity, "LOGIN_HOMEPAGE"), "mgp_sdk_4_0_include_login_chengyou_Button");
        Fragment form = shown(activity, "LOGIN_CHENGYOU");
        type(form, "mgp_sdk_2_0_login_chengyou_account_EditText", account);
        type(form, "mgp_sdk_2_0_login_chengyou_password_EditText", "wrong1234");
        click(form, "mgp_sdk_2_0_login_chengyou_login_Button");
        View captcha = ((DialogFragment) form).getDialog().findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_container"));
        // After a wrong password, the error toast shows and the captcha container stays hidden.
        awaitToast("账号或密码错误");
        assertEquals(View.GONE, captcha.getVisibility());
        type(form, "mgp_sdk_2_0_login_chengyou_password_EditText", "secret123");
        // The next attempt, even with the right password, brings up the captcha and reports no
        // result.
        click(form, "mgp_sdk_2_0_login_chengyou_login_Button");
        long end = System.currentTimeMillis() + 10000;
        while (captcha.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertTrue(results.isEmpty());
        // The captcha expected is the first 4 hex digits of Call.md5("captcha|" + account). With
        // it, the same uid as the first login logs in.
        type(form, "mgp_sdk_2_0_security_code_EditText", Call.md5("captcha|" + account).substring(0, 4));
        click(form, "mgp_sdk_2_0_login_chengyou_login_Button");
        assertEquals(first[2], await("login true").split(" ")[2]);
    }

    @Test
    public void aWrongSmsCodeLogsNobodyIn() {
        AccountActivity activity = homePage();
        Fragment home = shown(activity, "LOGIN_HOMEPAGE");
        type(home, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", "13500135000");
        click(home, "mgp_sdk_4_0_homepage_login_Button");
        Fragment dynamic = shown(activity, "LOGIN_PHONE_DYNAMIC");
        // Types a code certain to be wrong: 000000, unless that is the right code, in which case
        // 111111.
        type(dynamic, "mgp_sdk_4_0_phone_dynamic_message_EditText", "000000".equals(smsCodeOf("13500135000")) ? "111111" : "000000");
        click(dynamic, "mgp_sdk_4_0_phone_dynamic_login_Button");
        awaitToast("验证码错误");
        // Only "init true" has been reported, and the code page stays added.
        assertEquals("[init true]", results.toString());
        assertTrue(dynamic.isAdded());
    }

    @Test
    public void aRefusedTokenSendsTheAutoLoginToTheHomePage() {
        init();
        // Stores an account under uid 2 with a token the server refuses. The automatic login then
        // lands on LOGIN_HOMEPAGE, reports nothing and removes the stored account.
        CYAccountSDK.getInstance().saveAccountInfo("TYPE:Tplayer", "1.2.forged", "2");
        CYAccountSDK.getInstance().login();
        AccountActivity activity = startedAccountActivity();
        idleUntilShown(activity, "LOGIN_HOMEPAGE");
        assertEquals("[init true]", results.toString());
        assertTrue(CYAccountSDK.getInstance().getUserInfo("2").isEmpty());
    }

    @Test
    public void storedAccountsOfASwitchedOffLoginTypeAreLeftOut() {
        // With changyoulogin off, getUserInfo returns nothing for the TYPE:A account while the
        // TYPE:T one is still returned.
        System.setProperty("stub.account.switches", "changyoulogin=NO");
        try {
            init();
            CYAccountSDK.getInstance().saveAccountInfo("TYPE:Aplayer01", "t1", "11");
            CYAccountSDK.getInstance().saveAccountInfo("TYPE:Tguest", "t2", "12");
            assertTrue(CYAccountSDK.getInstance().getUserInfo("11").isEmpty());
            assertEquals("TYPE:Tguest", CYAccountSDK.getInstance().getUserInfo("12").getString("account"));
        } finally {
            System.clearProperty("stub.account.switches");
        }
    }
}
