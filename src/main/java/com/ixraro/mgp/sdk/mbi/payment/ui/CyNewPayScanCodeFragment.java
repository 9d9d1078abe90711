/*
 * Shows a payment dialog with the goods price and name, requests a WeChat or Alipay QR code for
 * the order, then polls the order status until it is paid, fails or times out. The builder packs
 * the order data into the fragment arguments and keeps the result listener in a static field that
 * every outcome goes through. QrCodeRunnable draws the returned code on the main thread and starts
 * PollTask on the single-thread scheduler. After each query, OrderQueryCallback calls
 * scheduleNextPoll, which widens the interval and finally gives up. Dismissing resets the shared
 * count, cancels the poll and stops the scheduler.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.payment.way.alipay.AliAppIdHelper;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CyNewPayScanCodeFragment extends BaseDialogFragment {
    private String payWay;
    private String orderId;
    private GoodsItem goodsItem;
    private CyPayConfig payConfig;
    private TextView closeView, priceView, nameView, tipView;
    ImageView qrCodeView;
    /**
     * Poll periods in milliseconds: every 2 s for the first minute, 5 s for the next, then 10 s;
     * scheduleNextPoll picks one by query count.
     */
    final int[] retryIntervals = {2 * 1000, 5 * 1000, 10 * 1000};
    /**
     * Static, so all instances share it; dismissal resets it to 0 so a later dialog starts its
     * schedule from the beginning.
     */
    private static volatile int queryCount = 0;
    /**
     * One worker thread runs the polls; after shutdownNow, later submissions are discarded instead
     * of throwing.
     */
    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Static handle of the running periodic poll, replaced by restartPolling and cancelled on
     * dismissal.
     */
    private static ScheduledFuture<?> pollFuture = null;


    public static class PayScanCodeBuilder {

        private final Bundle arguments = new Bundle();
        /**
         * Static, so the fragment reads it after the builder is gone; set it before show, because
         * show and every fragment outcome call it.
         */
        private static OnNewPayResultListener resultListener;

        private CyNewPayScanCodeFragment create() {
            CyNewPayScanCodeFragment fragment = new CyNewPayScanCodeFragment();
            fragment.setArguments(arguments);

            return fragment;
        }

        public PayScanCodeBuilder setOrderId(String orderId) {
            arguments.putString("order_id", orderId);

            return this;
        }

        public PayScanCodeBuilder setGoodsItem(GoodsItem goodsItem) {
            arguments.putSerializable("goods_item", goodsItem);

            return this;
        }

        public PayScanCodeBuilder setPayWay(String payWay) {
            arguments.putString("payWay", payWay);

            return this;
        }

        public PayScanCodeBuilder setPayConfig(CyPayConfig payConfig) {
            arguments.putSerializable("pay_config", payConfig);

            return this;
        }

        public PayScanCodeBuilder setResultListener(OnNewPayResultListener payResultListener) {
            PayScanCodeBuilder.resultListener = payResultListener;

            return this;
        }

        /**
         * A null manager ends the flow by asking the listener to finish the activity;
         * commitAllowingStateLoss keeps the commit from throwing after the activity has saved its
         * state.
         */
        public void show(FragmentManager fm) {
            if (fm == null) {
                Logger2.error("FragmentManager is null");
                resultListener.finishActivity();
                return;
            }

            final CyNewPayScanCodeFragment fragment = create();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, "CyNewPayScanCodeFragment");
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Close and the final payment result both end here; the poll is cancelled with interruption
     * before the scheduler stops, so no new polls are scheduled.
     */
    @Override
    public void dismissAllowingStateLoss() {
        queryCount = 0;
        if (pollFuture != null) {
            pollFuture.cancel(true);
        }

        shutdownExecutor();
        super.dismissAllowingStateLoss();
    }

    private void shutdownExecutor() {
        Logger2.info("关闭定期任务线程池");
        scheduler.shutdownNow();
    }

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_scancode";
    }

    @Override
    protected void initViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_close");
        priceView = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_price");
        nameView = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_productname");
        qrCodeView = (ImageView) findViewByName("mgp_sdk_5_0_pay_scancode_iv_qrcode");
        tipView = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_tip");
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
    }

    /**
     * goodsItem and payWay must have been set through the builder, since their values are used
     * without a null check.
     */
    @Override
    protected void initData() {
        payWay = getArguments().getString("payWay");
        orderId = getArguments().getString("order_id");
        goodsItem = (GoodsItem) getArguments().getSerializable("goods_item");
        payConfig = (CyPayConfig) getArguments().getSerializable("pay_config");

        priceView.setText("￥" + goodsItem.getGoods_price());
        nameView.setText(goodsItem.getGoods_name());

        // Each known pay way sets its hint and starts its QR request; any other value leaves only
        // price and name shown and never starts polling.
        switch (payWay) {
            case "p00013":
                tipView.setText(getResources().getString(ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_scancode_wx")));
                requestWeChatPay();
                break;

            case "p00012":
                tipView.setText(getResources().getString(ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_scancode_ali")));
                requestAliPay(payConfig);
                break;

            default:
                break;
        }
    }

    /**
     * Cancellation is reported before dismissal stops polling and the activity is finished; any
     * exception, such as a null listener, is only logged.
     */
    @Override
    protected void onViewClick(View v) {
        if (v.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_scancode_tv_close")) {
            Logger2.debug("new pay scan code close");

            try {
                PayScanCodeBuilder.resultListener.onPayCancel();
                dismissAllowingStateLoss();
                PayScanCodeBuilder.resultListener.finishActivity();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Sends the local IP with the order; a URL goes to showQrCode2, a failure shows the server
     * message, and onFinish dismisses the loading dialog.
     */
    private void requestWeChatPay() {
        String ip = NetWorkUtils.getLocalIpAddress(activity);
        String requestId = PaymentNetworkClient.getInstance().createWeixinQrCode(orderId, ip, goodsItem, new PaymentNetworkClient.PaymentCallback<String>() {
            @Override
            public void onSuccess(String url) {
                showQrCode2(url);
            }

            @Override
            public void onFailed(String message) {
                ToastManager.showToast(activity, message);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Cancelling the loading dialog cancels this request by the id the client returned.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadingDialog.setCancelListener(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                // 取消正在进行的请求
                PaymentNetworkClient.getInstance().cancelRequests(requestId);
            }
        });
    }

    /**
     * An empty or null result shows the failure toast and polling never starts; otherwise
     * rendering is posted to the main looper so the ImageView is touched on the UI thread,
     * whichever thread delivered the callback.
     */
    void showQrCode2(final String url) {
        Logger2.debug("on call showQrCode()");
        if (TextUtils.isEmpty(url)) {
            ToastManager.showToast(activity, getStringByName("mgp_sdk_5_0_pay_cashier_text_qrcode_fail"));
        } else {
            new Handler(Looper.getMainLooper()).post(new QrCodeRunnable(this, url));
        }
    }

    /**
     * Same flow as the WeChat request, but the app id comes from the pay config and no IP is sent.
     */
    private void requestAliPay(final CyPayConfig config) {
        String alipayAppId = AliAppIdHelper.getAppId(config);
        String requestId = PaymentNetworkClient.getInstance().createAlipayQrCode(alipayAppId,
                goodsItem, orderId, new PaymentNetworkClient.PaymentCallback<String>() {
                    @Override
                    public void onSuccess(String qrCode) {
                        showQrCode2(qrCode);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastManager.showToast(activity, message);
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadingDialog.setCancelListener(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                //取消正在进行的请求
                PaymentNetworkClient.getInstance().cancelRequests(requestId);
            }
        });
    }

    /**
     * 查询扫码订单状态
     */
    final synchronized void pollOrderStatus() {
        // Offline ticks skip the query without counting it, but still go through scheduleNextPoll.
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            Logger2.info("查询订单状态: 无网络");
            scheduleNextPoll();
            return;
        }

        // Counted before sending, so the callback's scheduleNextPoll already sees this query; the
        // lock shared with scheduleNextPoll keeps poll-thread and callback updates from
        // interleaving.
        queryCount++;
        PaymentNetworkClient.getInstance().queryQrCodeOrderStatus(orderId, new OrderQueryCallback(this));
    }

    /**
     * Reports the result with the pay way, then dismisses, which also stops polling.
     */
    void finishPayment(boolean success) {
        PayScanCodeBuilder.resultListener.onPayComplete(success, payWay);
        dismissAllowingStateLoss();
    }

    /**
     * Periods change only at exact counts: 60000/2000 = 30 queries switches to 5 s, and 30 +
     * 60000/5000 = 42 switches to 10 s; at 60 the payment fails. That gives 30 polls at 2 s, 12 at
     * 5 s and 18 at 10 s, about five minutes in all.
     */
    final synchronized void scheduleNextPoll() {
        if (queryCount >= 60) {
            // Give up after 60 queries.
            finishPayment(false);
        } else if (queryCount < 60) {
            int firstMinuteCount = 60 * 1000 / retryIntervals[0];
            int secondMinuteCount = 60 * 1000 / retryIntervals[1];
            if (queryCount == firstMinuteCount) {
                // At the end of the first minute, switch to the second interval.
                restartPolling(retryIntervals[1], retryIntervals[1]);
            } else if (queryCount == firstMinuteCount + secondMinuteCount) {
                // After the second minute, switch to the third interval.
                restartPolling(retryIntervals[2], retryIntervals[2]);
            }
        }
    }

    /**
     * Acts only when a poll is already scheduled; the replacement waits one full period before its
     * first run.
     */
    private void restartPolling(final int initialDelay, int period) {
        if (pollFuture != null) {
            Logger2.info("当前间隔时间：" + period);
            pollFuture.cancel(true);
            startPolling(initialDelay, period);
        }
    }

    /**
     * Stores the new fixed-rate future in the static pollFuture; does nothing once the scheduler
     * is shut down, and scheduling errors are only logged.
     */
    final void startPolling(int initialDelay, int delay) {
        Logger2.info("开启轮询查询订单状态定时任务");
        try {
            if (!scheduler.isShutdown()) {
                pollFuture =
                        scheduler.scheduleAtFixedRate(new PollTask(this), initialDelay, delay, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable ignored) {
            Logger2.debugLog(ignored.getMessage());
        }
    }
}
