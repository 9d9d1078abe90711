/*
 * Runs the payment SDK end to end. pay() inits CYPaymentSDK from a plain activity, asks it to pay
 * for one goods item, then builds the CyNewPayActivity it started and keeps that activity's
 * controller. The tests then move through the activity's fragments, found by tag, and click views
 * found by resource name, while StubServer answers the network calls and the OnPayListener appends
 * each result to results. waitFor idles the main looper and sleeps between checks, giving work
 * outside the main looper time to finish. Each case ends by checking results, a toast, or whether
 * the activity is finishing.
 */
package com.ixraro.mgp.sdk.mbi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayActivity;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayCompleteFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The pay screen through CYPaymentSDK as the platform's ChannelImpl calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CYPaymentSDKTest {

    /**
     * Started before each test and stopped after it.
     */
    private final StubServer server = new StubServer();
    /**
     * Holds one entry per OnPayListener call, so "[failed]" also proves that no other call came.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Kept so that a test can drive the pay activity's lifecycle itself, as
     * resultsReachTheListenerOnce does.
     */
    private ActivityController<CyNewPayActivity> payController;
    private CyNewPayActivity payActivity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Registers the SDK's lifecycle manager on the test application so that it sees the
        // activities built in these tests.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        // a click counts as a second, ignored click only within 500 ms of the last one in this test
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        // lastClickTime is static, so a click from an earlier test could make the first click here
        // look like a repeat; zero puts the last click far in the past.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ChannelImpl's channelPayInit and pay: the bundle it builds, then pay(token, account, oid, gameOid, goods, listener). */
    private void pay() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1600000001");
        bundle.putString("appsecret", "a1f21ceeaab95adb242958711c60b9f0");
        bundle.putString("cmbiId", "4001");
        bundle.putString("channelid", "2001");
        bundle.putInt("debugmode", 1);
        bundle.putBoolean("landscape", false);
        bundle.putBoolean("showlog", true);
        bundle.putString("weixin_app_id", "wx0000000000000001");
        bundle.putString("weixin_partner_id", "1000000001");
        bundle.putString("wx_h5_pay_app_id", "wx0000000000000002");
        bundle.putString("ali_app_id", "2021000000000001");
        // init reads its settings from this bundle; the next line checks that init left the SDK
        // usable.
        CYPaymentSDK.getInstance().init(game, bundle);
        assertTrue(CYPaymentSDK.getInstance().isAvailable());
        // The price 6.0 and the name "60 gems" are what the cashier test reads back.
        GoodsItem goods = new GoodsItem("g1", "60 gems", 6.0, "a bag of gems", "1", "", "reg-1", 1);
        // "game-order-1" is the order id that the H5 pay page's URL is expected to carry.
        CYPaymentSDK.getInstance().pay("token", "account", "oid-1", "game-order-1", goods, new OnPayListener() {
            @Override
            public void onPaySuccess(boolean isPaySuccess, String payWay) {
                results.add("success " + isPaySuccess + " " + payWay);
            }

            @Override
            public void onPayFailed() {
                results.add("failed");
            }

            @Override
            public void payCancel() {
                results.add("cancel");
            }
        });
        // Robolectric records the started activity but does not launch it. The test therefore
        // builds CyNewPayActivity from the same intent and runs it to resumed with setup().
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(CyNewPayActivity.class.getName(), started.getComponent().getClassName());
        payController = Robolectric.buildActivity(CyNewPayActivity.class, started).setup();
        payActivity = payController.get();
    }

    /** Opens the cashier and waits for its pay way list. */
    private View cashier() {
        pay();
        View cashier = page("CyNewPayCashierFragment");
        ListView list = (ListView) find(cashier, "mgp_sdk_5_0_pay_cashier_listview");
        // The list fills once the pay ways have loaded, with six entries that the tests pick by
        // position: 0 is first and 5 is last in sort order.
        waitFor("the pay ways", () -> list.getAdapter().getCount() == 6);
        return cashier;
    }

    private void choose(View cashier, int position) {
        ListView list = (ListView) find(cashier, "mgp_sdk_5_0_pay_cashier_listview");
        // Selects a pay way and then presses the pay button, as a player would.
        list.performItemClick(list, position, position);
        click(cashier, "mgp_sdk_5_0_pay_cashier_btn_pay");
    }

    private View page(String tag) {
        waitFor(tag, () -> {
            Fragment fragment = payActivity.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment can be found by tag before its view exists, so the wait also needs the
            // view.
            return fragment != null && fragment.getView() != null;
        });
        return payActivity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static View find(View root, String id) {
        // ResourceUtil turns the resource name into its id.
        return root.findViewById(ResourceUtil.getIdId(id));
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void click(View root, String id) {
        // Advancing the clock one second before each click keeps it outside the 500 ms repeat
        // window after the previous click; idling afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier done) {
        // Allows at most 500 rounds with 20 ms sleeps, about ten seconds, before the test fails,
        // naming what it waited for.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown as an AssertionError so that callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The result page of an unpaid order: "支付失败", and its back button reports onPayFailed. */
    private void assertUnpaid() {
        View complete = page("CyNewPayCompleteFragment");
        assertEquals("支付失败", text(complete, "mgp_sdk_5_0_pay_complete_tv_payresult"));
        click(complete, "mgp_sdk_5_0_pay_complete_btn_back");
        // The back button's report can come later than the click, so the wait runs until the
        // listener has been called.
        waitFor("the result", () -> !results.isEmpty());
        assertEquals("[failed]", results.toString());
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void cashierShowsTheGoodsAndThePayWaysBySort() {
        View cashier = cashier();
        // The price 6.0 is shown after the currency sign as a plain 6.
        assertEquals("\uffe56", text(cashier, "mgp_sdk_5_0_pay_cashier_tv_price"));
        assertEquals("60 gems", text(cashier, "mgp_sdk_5_0_pay_cashier_tv_productname"));
        ListView list = (ListView) find(cashier, "mgp_sdk_5_0_pay_cashier_listview");
        // Building row views from the adapter checks the names at the first and last positions.
        assertEquals("支付宝", text(list.getAdapter().getView(0, null, list), "mgp_sdk_5_0_pay_cashier_item_tv_payname"));
        assertEquals("花呗", text(list.getAdapter().getView(5, null, list), "mgp_sdk_5_0_pay_cashier_item_tv_payname"));
    }

    @Test
    public void closingTheCashierCancels() {
        View cashier = cashier();
        // Closing the cashier reports payCancel at once and finishes the activity.
        click(cashier, "mgp_sdk_5_0_pay_cashier_tv_close");
        assertEquals("[cancel]", results.toString());
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void alipayIsSignedThenLeftUnpaid() {
        // The order is signed and, with no payment made, ends on the failure page.
        choose(cashier(), 0);
        assertUnpaid();
    }

    @Test
    public void huabeiIsSignedThenLeftUnpaid() {
        choose(cashier(), 5);
        assertUnpaid();
    }

    @Test
    public void alipayScanCodeShowsTheQrCodeUntilClosed() {
        // Position 2 opens the scan-code page with its QR code.
        choose(cashier(), 2);
        View scan = page("CyNewPayScanCodeFragment");
        assertEquals("请使用支付宝扫码支付", text(scan, "mgp_sdk_5_0_pay_scancode_tv_tip"));
        ImageView qr = (ImageView) find(scan, "mgp_sdk_5_0_pay_scancode_iv_qrcode");
        waitFor("the QR code", () -> qr.getDrawable() != null);
        // the first status query goes out at once; an order waiting for payment keeps the page
        for (int i = 0; i < 50; i++) {
            // Each round idles the looper once and then sleeps, about a second in all, so the
            // status queries have time to answer; the result page must still be absent afterwards.
            waitFor("a moment", () -> true);
            sleep(20);
        }
        assertNull(payActivity.getSupportFragmentManager().findFragmentByTag("CyNewPayCompleteFragment"));
        click(scan, "mgp_sdk_5_0_pay_scancode_tv_close");
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void weixinScanCodeShowsTheQrCodeUntilClosed() {
        choose(cashier(), 3);
        View scan = page("CyNewPayScanCodeFragment");
        assertEquals("请使用微信扫码支付", text(scan, "mgp_sdk_5_0_pay_scancode_tv_tip"));
        ImageView qr = (ImageView) find(scan, "mgp_sdk_5_0_pay_scancode_iv_qrcode");
        waitFor("the QR code", () -> qr.getDrawable() != null);
        // Closing the scan page reports payCancel, not a failure.
        click(scan, "mgp_sdk_5_0_pay_scancode_tv_close");
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void weixinAppPayNeedsWeixin() {
        // Position 1 needs its app installed, which it is not here, so a toast shows and the
        // cashier stays.
        choose(cashier(), 1);
        assertEquals("微信未安装或版本过低，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertNotNull(payActivity.getSupportFragmentManager().findFragmentByTag("CyNewPayCashierFragment"));
    }

    @Test
    public void weixinH5PayOpensThePayPageAndClosingItFails() {
        choose(cashier(), 4);
        View h5 = page("WeChatH5PayFragment");
        WebView web = (WebView) find(h5, "mgp_sdk_5_0_pay_h5_webview");
        // The loaded URL is the assertion message, shown if it does not end with the game order
        // id.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/h5pay?order_id=game-order-1"));
        // Closing the H5 page, unlike closing the scan page, ends on the failure page and
        // onPayFailed.
        click(h5, "mgp_sdk_5_0_pay_h5_tv_close");
        assertUnpaid();
    }

    /** The cashier's guards: a pay way already under way, and no network. */
    @Test
    public void cashierRefusesASecondPaymentAndPayingOffline() {
        View cashier = cashier();
        // The H5 page keeps the first payment under way.
        choose(cashier, 4);
        page("WeChatH5PayFragment");
        // Pressing the cashier's pay button again while that payment is open is refused with a
        // toast.
        click(cashier, "mgp_sdk_5_0_pay_cashier_btn_pay");
        assertEquals("正在支付中，请稍候", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) payActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a second pay() builds a fresh pay activity whose cashier still
        // lists its pay ways but refuses at the pay button.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View again = cashier();
        click(again, "mgp_sdk_5_0_pay_cashier_btn_pay");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** How the pay activity's results reach OnPayListener: a success page, and leaving with no result. */
    @Test
    public void resultsReachTheListenerOnce() {
        pay();
        // Shows the success page directly, with payActivity as its result listener, without going
        // through a pay way.
        new CyNewPayCompleteFragment.CompleteBuilder().setSuccess(true).setPayWay("p00001").setResultListener(payActivity)
                .show(payActivity.getSupportFragmentManager());
        View complete = page("CyNewPayCompleteFragment");
        assertEquals("支付成功", text(complete, "mgp_sdk_5_0_pay_complete_tv_payresult"));
        click(complete, "mgp_sdk_5_0_pay_complete_btn_back");
        // Destroying the activity after the back button must not add a second report.
        payController.destroy();
        assertEquals("[success true p00001]", results.toString());

        results.clear();
        pay();
        // With no result page shown, taking the activity through pause, stop and destroy reports
        // onPayFailed.
        payController.pause().stop().destroy();
        assertEquals("[failed]", results.toString());
    }
}
