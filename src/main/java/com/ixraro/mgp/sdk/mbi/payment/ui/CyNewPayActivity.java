/*
 * Runs the new payment flow. A caller first stores the user id, order id, goods item, config and
 * an OnPayListener in static fields through setPayParams. onCreate then passes these values to a
 * cashier fragment and registers the activity as that fragment's result listener. The fragments
 * report back through the OnNewPayResultListener methods: onPayComplete swaps in the completion
 * page, while success, failure and cancel are handed to runnables on the UI thread. Static fields
 * last only as long as the process, so onSaveInstanceState writes them into the bundle and
 * checkPayConfig reads them back after recreation. If the activity is destroyed before a success
 * is recorded, the stored OnPayListener receives onPayFailed.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.ConfigLoader;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class CyNewPayActivity extends FragmentActivity implements OnNewPayResultListener {

    /**
     * Static and package-private, so one listener is shared by every instance. It is set by
     * setPayParams and is only invoked from onDestroy.
     */
    static OnPayListener payListener;
    /**
     * Set only by onPaySuccess. onDestroy reads it to decide whether to report a failure.
     */
    private boolean paySucceeded;
    private static CyPayConfig payConfig;
    private static GoodsItem goodsItem;
    private static String uid;
    private static String orderId;
    /**
     * Package-private and starts false. Setting it to true stops onDestroy from calling
     * onPayFailed.
     */
    boolean resultDelivered = false;

    /**
     * 关闭当前显示的页面
     */
    @Override
    public void finishActivity() {
        Logger2.debug("call new pay activity finishActivity()");
        try {
            // Finishes whichever activity the lifecycle manager reports as currently shown, which
            // need not be this instance.
            Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
            if (activity != null) {
                Logger2.debug("new pay activity finish");
                activity.finish();
            }
        } catch (Throwable e) {
            // A Throwable is caught, so a failure while closing is only logged and never
            // propagates to the calling fragment.
            Logger2.debug("new pay activity finish exception: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.debug("call new pay activity onCreate()");

        // Android 8.0 (API 26) 设备上的适配处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (PlatformUtils.isTranslucentOrFloating(this)) {
                PlatformUtils.fixOrientation(this);
            }
        }

        super.onCreate(savedInstanceState);
        // 先检查payConfig, 保证 payConfig 不为 null; 再检查其余数据
        checkPayConfig(savedInstanceState);
        // The fragments look up their views, ids and strings by name through ResourceUtil, so it
        // is initialised before any fragment is shown.
        ResourceUtil.init(this);

        new CyNewPayCashierFragment.CashierBuilder()
                .setUid(uid)
                .setOrderId(orderId)
                .setGoodsItem(goodsItem)
                .setPayConfig(payConfig)
                .setResultListener(this)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        Logger2.debug("call new pay activity onDestroy()");
        // For example, if the user backs out of the cashier without paying, both flags are false
        // and the caller gets onPayFailed. Because onPaySuccess sets paySucceeded before posting
        // its runnable, a destroy that happens before that runnable runs still reports no failure.
        if (!paySucceeded && !resultDelivered) {
            if (payListener != null) {
                Logger2.debug("new pay activity call back onPayFailed");
                payListener.onPayFailed();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPayCancel() {
        Logger2.debug("call new pay activity onPayCancel()");
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // posts it there.
        runOnUiThread(new NewPayCancelRunnable(this));
    }

    @Override
    public void onPayComplete(boolean success, String lastPayWay) {
        Logger2.debug("call new pay activity onPayComplete()");
        // 进入支付成功/失败界面
        new CyNewPayCompleteFragment.CompleteBuilder()
                .setSuccess(success)
                .setPayWay(lastPayWay)
                .setResultListener(this)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onPayFail() {
        Logger2.debug("call new pay activity onPayFail()");
        runOnUiThread(new NewPayFailedRunnable(this));

    }

    @Override
    public void onPaySuccess(String lastPayWay) {
        Logger2.debug("call new pay activity onPaySuccess()");
        Logger2.info("onPaySuccess(); payWay = " + lastPayWay);
        // Set synchronously, before the runnable is queued, so that onDestroy sees it.
        paySucceeded = true;
        runOnUiThread(new NewPaySuccessRunnable(this, lastPayWay));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in checkPayConfig.
        outState.putString("uid", uid);
        outState.putString("order_id", orderId);
        outState.putSerializable("goods_item", goodsItem);
        outState.putSerializable("pay_config", payConfig);
    }


    private void checkPayConfig(Bundle savedInstanceState) {
        Logger2.info("checkPayConfig(); mCyPayConfig = " + payConfig);

        // The config is loaded from ConfigLoader only when setPayParams supplied none.
        if (payConfig == null) {
            // 保证CyPayConfig不为空
            payConfig = ConfigLoader.loadConfig(this);
        }

        if (savedInstanceState != null) {
            // 从保存的状态中恢复传入CashierFragment的参数
            savedInstanceState.remove("android:support:fragments");
            uid = savedInstanceState.getString("uid");
            orderId = savedInstanceState.getString("order_id");
            goodsItem = (GoodsItem) savedInstanceState.getSerializable("goods_item");
            // A config found in the saved bundle replaces both the static value and the one just
            // loaded.
            payConfig = (CyPayConfig) savedInstanceState.getSerializable("pay_config");
        }

        if (payConfig != null) {
            // payConfig不为空,进行里面SDK的初始化
            PaymentNetworkClient.getInstance().init(this, payConfig);
        }

        Logger2.info("mCyPayConfig = " + payConfig);
    }

    /**
     * 支付入口参数设置
     */
    public static void setPayParams(String userId, String orderId, GoodsItem goodsItem, CyPayConfig payConfig,
                                    OnPayListener paymentInterface) {
        // Must be called before the activity starts. The values are static, so a later call
        // replaces them for any instance.
        CyNewPayActivity.uid = userId;
        CyNewPayActivity.orderId = orderId;
        CyNewPayActivity.goodsItem = goodsItem;
        CyNewPayActivity.payConfig = payConfig;
        CyNewPayActivity.payListener = paymentInterface;
    }
}
