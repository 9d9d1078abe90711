/*
 * Hosts the payment screens as a stack of fragments and keeps the payment session (account, uid,
 * order id, token, goods, config, listener, voucher code) in static fields so that fragments and
 * later instances can read it. onCreate restores or loads that state, initialises the network
 * client, then pushes the payment-way fragment. Fragments drive navigation back through the
 * PayViewCallback methods, reaching the activity via getInstance. If the activity is destroyed
 * before onPaySuccess, it releases any held voucher when the voucher switch is on, then reports
 * failure to payListener.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.inf.PayViewCallback;
import com.ixraro.mgp.sdk.mbi.payment.utils.ConfigLoader;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.PreferenceHelper;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

public class CYPaymentActivity extends FragmentActivity implements PayViewCallback, View.OnClickListener {

    /**
     * Assigned in onCreate, so it points at the most recently created instance; fragments use it
     * to call back without holding a reference.
     */
    private static PayViewCallback instance;

    /**
     * Static, so these values stay in place across instances in the same process; restoreState
     * overwrites the first three from a saved bundle.
     */
    private static String account;
    private static String uid;
    private static String orderId;
    private static String token;

    private static GoodsItem goodsItem;
    private static CyPayConfig payConfig;
    static OnPayListener payListener;
    /**
     * Set through setVoucherCode and cleared to an empty string by onPaySuccess, which stops
     * queryVouchersOnExit from releasing a voucher after a success.
     */
    private static String voucherCode;

    private FragmentManager fragmentManager;
    /**
     * Only onPaySuccess sets this; it decides what onBackPressed does and whether onDestroy
     * reports failure.
     */
    private boolean payDone;
    private int containerId;
    /**
     * Holds only the flag passed to setLoadingVisible and read back by isLoadingVisible.
     */
    private boolean backHandled;
    /**
     * When true, onDestroy skips both the voucher release and the failure callback.
     */
    boolean skipFailureCallback = false;

    CYPaymentWayFragment wayFragment;

    public static PayViewCallback getInstance() {
        return instance;
    }

    private void applyImmersiveFlags() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            NotchUtil.hideBottomUIMenuForActivity(this);
        }
    }

    /**
     * Calls unlockVoucher only when the "vouchers_switch" preference is true and a voucher code is
     * held; the device id falls back to an empty string when no config is loaded.
     */
    final void queryVouchersOnExit() {
        Object prefValue = PreferenceHelper.getPreference(this, "vouchers_switch", false);
        // The null check comes before the unboxing cast, so a missing preference counts as false
        // instead of throwing.
        boolean vouchersEnabled = (prefValue != null) && (Boolean) prefValue;
        if (vouchersEnabled && !TextUtils.isEmpty(voucherCode)) {
            String deviceId = payConfig != null ? payConfig.getDeviceId() : "";
            PaymentNetworkClient.getInstance().unlockVoucher(orderId, voucherCode, token, deviceId, new PayActivityFinishCallback(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that restoreState reads back.
        super.onSaveInstanceState(outState);
        outState.putString("account", account);
        outState.putString("uid", uid);
        outState.putString("order_id", orderId);
        outState.putSerializable("goods_item", goodsItem);
        outState.putSerializable("pay_config", payConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any fragment is created, so the fragments can call getInstance while they set
        // themselves up.
        instance = this;
        // Must run before buildArguments, which dereferences payConfig; if no config is loaded,
        // that call throws.
        restoreState(savedInstanceState);
        // Initialised before the getLayoutId and getIdId lookups below.
        ResourceUtil.init(this);

        applyImmersiveFlags();
        setContentView(ResourceUtil.getLayoutId("mgp_sdk_2_0_payment_root"));
        containerId = ResourceUtil.getIdId("payment_root_layout");
        fragmentManager = getSupportFragmentManager();

        Bundle bundle = buildArguments();
        wayFragment = new CYPaymentWayFragment();
        wayFragment.setArguments(bundle);
        // The first page goes on the back stack so that dismissLoading can pop it like any later
        // page; commitAllowingStateLoss lets the commit go through even after the state has been
        // saved.
        fragmentManager.beginTransaction()
                .addToBackStack(CYPaymentWayFragment.class.getName())
                .add(containerId, wayFragment)
                .commitAllowingStateLoss();
    }

    private Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putSerializable("appkey", payConfig.getAppKey());
        bundle.putString("account", account);
        bundle.putString("uid", uid);
        bundle.putString("order_id", orderId);
        bundle.putSerializable("goods_item", goodsItem);
        bundle.putSerializable("pay_config", payConfig);
        return bundle;
    }

    /**
     * Loads the config only while the static field is empty; a saved bundle then overrides the
     * session fields, and the network client is initialised only when a config exists.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (payConfig == null) {
            payConfig = ConfigLoader.loadConfig(this);
        }
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            account = savedInstanceState.getString("account");
            uid = savedInstanceState.getString("uid");
            orderId = savedInstanceState.getString("order_id");
            goodsItem = (GoodsItem) savedInstanceState.getSerializable("goods_item");
            payConfig = (CyPayConfig) savedInstanceState.getSerializable("pay_config");
        }
        if (payConfig != null) {
            PaymentNetworkClient.getInstance().init(this, payConfig);
        }
        Logger2.debugLog("mCyPayConfig new init !!!");
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button closes the activity; any other clicked view is ignored.
        if (v.getId() == ResourceUtil.getIdId("mgp_title_left_ibtn")) {
            finish();
        }
    }

    @Override
    public void dismissLoading() {
        // Pops the top back stack entry synchronously; the voucher fragment calls this to close
        // itself.
        fragmentManager.popBackStackImmediate();
    }

    @Override
    public void onPaySuccess(boolean shouldRetry, String message) {
        // Marking the payment done and clearing the voucher first means a later onDestroy neither
        // releases the voucher nor reports a failure.
        payDone = true;
        voucherCode = "";
        // runOnUiThread runs the runnable at once on the UI thread, or posts it there from any
        // other thread.
        runOnUiThread(new PaySuccessRunnable(this, shouldRetry, message));
    }

    @Override
    public void onPayFailed() {
        runOnUiThread(new PayFailedRunnable(this));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both flags must be false for the voucher release and the failure callback to happen.
        if (!payDone && !skipFailureCallback) {
            queryVouchersOnExit();
            if (payListener != null) {
                payListener.onPayFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never pops fragments here because super is not called; before a success it runs
        // onPayFailed and then finishes.
        if (payDone) {
            finish();
        } else {
            onPayFailed();
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchUtil.setActivityAndroidP(this);
        // getRootWindowInsets exists only from API 23, so notch detection is limited to those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean notchScreen = NotchUtil.IsNotchScreen(this, getWindow().getDecorView().getRootWindowInsets());
            PlatformLog.e("CYPaymentActivity->是否异形屏:" + notchScreen);
            NotchUtil.saveScreen(this, notchScreen);
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Uses add rather than replace, so earlier pages stay underneath and popping the back
        // stack shows them again.
        fragmentManager.beginTransaction()
                .addToBackStack(fragment.getClass().getName())
                .add(containerId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void openPage(String pageType, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(pageType);
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (fragment == null) {
            if (pageType.equals("PAYMENT_VOUCHERS")) {
                bundle.putString("token", token);
                bundle.putString("appkey", payConfig.getAppKey());
                bundle.putString("order_id", orderId);
                CYPaymentVoucherFragment voucherFragment = new CYPaymentVoucherFragment();
                fragment = voucherFragment;
                // wayFragment is always set by onCreate, so the voucher page gets a callback; with
                // it, the voucher page's OK button returns to the existing way page instead of
                // opening a new one.
                if (wayFragment != null) {
                    voucherFragment.setCallback(new VoucherChangeCallback(this));
                }
            } else if (pageType.equals("PAYMENT_WAY")) {
                bundle.putString("token", token);
                bundle.putSerializable("appkey", payConfig.getAppKey());
                bundle.putString("account", account);
                bundle.putString("uid", uid);
                bundle.putString("order_id", orderId);
                bundle.putSerializable("goods_item", goodsItem);
                bundle.putSerializable("pay_config", payConfig);
                fragment = new CYPaymentWayFragment();
            }
            addFragmentIfAbsent(fragment, bundle, pageType);
        } else {
            addFragmentIfAbsent(fragment, bundle, pageType);
        }
    }

    public static void setVoucherCode(String code) {
        voucherCode = code;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        backHandled = visible;
    }

    @Override
    public boolean isLoadingVisible() {
        return backHandled;
    }

    /**
     * Arguments are set only while the fragment is not yet added, because a fragment's arguments
     * must be in place before it is attached; a fragment that is already added is left untouched.
     */
    private void addFragmentIfAbsent(Fragment fragment, Bundle bundle, String tag) {
        if (fragment != null && !fragment.isAdded() && !fragment.isVisible()) {
            fragment.setArguments(bundle);
            if (!fragment.isAdded() && !fragment.isVisible()) {
                fragmentManager.beginTransaction()
                        .addToBackStack(fragment.getClass().getName())
                        .add(containerId, fragment, tag)
                        .commitAllowingStateLoss();
            }
        }
    }
}
