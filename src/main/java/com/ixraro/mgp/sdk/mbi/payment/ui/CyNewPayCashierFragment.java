/*
 * Shows the cashier dialog. It reads uid, order id, goods item and config from its arguments,
 * displays the price and product name, and requests the available payment ways behind a loading
 * dialog. onItemClick tracks the chosen row in selectedPosition. The pay button runs startPay,
 * which rejects a second tap, no network, a missing adapter or an empty list before mapping the
 * row's payment id to a PayWayAble or to the scan-code page. Results come back through
 * PayResultHandler, and notifyPayComplete forwards them to the listener held in CashierBuilder's
 * static field. Because that field is static, every cashier instance shares the listener from the
 * last setResultListener call.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.NewPayCashierItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.adapter.PaymentChannelAdapter;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.AliPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.HuabeiPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinH5PayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinSmallAmountPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Comparator;

/**
 * description：收银台界面的fragment
 */
public class CyNewPayCashierFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private TextView closeView;
    private TextView priceView;
    private TextView productNameView;
    private Button payButton;
    private ListView listView;
    /**
     * Created in initData. startPay checks it for null and for having no rows.
     */
    PaymentChannelAdapter adapter;

    /**
     * Starts at 0, so pressing pay without tapping a row uses the first row.
     */
    private int selectedPosition; //选中位置
    /**
     * Set to true by startPay when a payment way is launched. While it is true, startPay only
     * shows a toast.
     */
    boolean paying; //是否正在支付

    private String uid; // userId
    private String orderId;
    private GoodsItem goodsItem;
    private CyPayConfig payConfig;

    /**
     * 获取支付渠道列表
     */
    private void requestOrder() {
        // This local uid comes from ClickUtils, not from the uid argument it shadows.
        String uid = ClickUtils.getUid((Context) activity);
        // 请求支付渠道
        String requestKey = PaymentNetworkClient.getInstance().queryPayWays(uid,
                new PaymentWayCallback(this));
        // The show call is skipped when the loading dialog is already visible, so a repeated
        // request does not show it twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCancelListener(new CancelPaymentListener(this, requestKey));
    }

    /**
     * 检查微信客户端支持的 API 版本是否满足支付要求
     */
    private boolean checkWeChatSupport() {
        // Reads the API level supported by the installed WeChat client and compares it with a
        // fixed minimum. Below that minimum it shows a toast and returns false, and the caller
        // then launches nothing.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
        int wxSupportApi = wxapi.getWXAppSupportAPI();
        if (wxSupportApi >= 570425345) {
            Logger2.debug("new pay cashier wx support");
            return true;
        } else {
            ToastManager.showToast(activity, activity.getString(
                    ResourceUtil.getStringId("mgp_sdk_2_0_pay_wechat_not_use")));
            return false;
        }
    }

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_cashier";
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.error("position = " + adapter.getItem(position).getPaymentName());
        selectedPosition = position;
        // Marks only the tapped row as selected. For example, with three rows and a tap on row 1
        // the flags become false, true, false.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItem(i).setSelected(i == position);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The keys match those written by CashierBuilder. initViews must already have run, because
        // the views below are used directly.
        uid = getArguments().getString("uid");
        orderId = getArguments().getString("order_id");
        goodsItem = (GoodsItem) getArguments().getSerializable("goods_item");
        payConfig = (CyPayConfig) getArguments().getSerializable("pay_config");
        // 商品金额
        priceView.setText(String.format("\uffe5%s", goodsItem.getGoods_price()));
        productNameView.setText(goodsItem.getGoods_name());

        adapter = new PaymentChannelAdapter(activity);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // On small landscape screens, the list height is fixed at 90 dp converted to pixels.
        if (NotchUtil.isSmallScreenLandscape(activity)) {
            listView.getLayoutParams().height = PlatformUtils.dip2px(activity, 90.0F);
        }

        // 加载支付渠道
        requestOrder();
    }

    @Override
    protected void initViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_close");
        priceView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_price");
        productNameView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_productname");
        listView = (ListView) findViewByName("mgp_sdk_5_0_pay_cashier_listview");
        payButton = (Button) findViewByName("mgp_sdk_5_0_pay_cashier_btn_pay");
    }

    @Override
    protected void onViewClick(View v) {
        // Ids are resolved by name through ResourceUtil and then compared with the clicked view's
        // id.
        if (v.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_cashier_tv_close")) {
            // 关闭
            Logger2.debug("new pay cashier on click close");
            // Cancel is reported before finishActivity closes the activity on screen.
            CashierBuilder.resultListener.onPayCancel();
            CashierBuilder.resultListener.finishActivity();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_cashier_btn_pay")) {
            // 支付
            Logger2.debug("new pay cashier do pay");
            startPay(selectedPosition);
        }

    }


    private void switchToScanCode(String paymentId) {
        Logger2.debug("new pay cashier switch qr code ui");
        // 跳转到二维码扫描界面
        new CyNewPayScanCodeFragment.PayScanCodeBuilder()
                .setOrderId(orderId)
                .setGoodsItem(goodsItem)
                .setPayConfig(payConfig)
                .setPayWay(paymentId)
                .setResultListener(CashierBuilder.resultListener)
                .show(getFragmentManager());

        // The cashier removes itself once the scan-code page is committed. Dismissing while
        // allowing state loss lets this work even after state is saved.
        dismissAllowingStateLoss();
    }


    private void startPay(int position) {
        // 1.检测是否支付中
        if (paying) {
            ToastManager.showToast(activity, activity.getString(
                    ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_paying")));
            return;
        }

        // 2.检查网络
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastManager.showToast(activity, activity.getString(
                    ResourceUtil.getStringId("mgp_payment_net_error_toast_txt")));
            return;
        }

        // 3.检查adapter
        if (adapter == null) {
            ToastManager.showToast(activity, activity.getString(
                    ResourceUtil.getStringId("mgp_payment_error_toast_txt")));
            return;
        }

        // 4.检查adapter的支付渠道列表
        if (adapter.getCount() < 1) {
            ToastManager.showToast(activity, activity.getString(
                    ResourceUtil.getStringId("mgp_payment_way_error_toast_txt")));
            return;
        }

        PayWayAble payWay = null;
        NewPayCashierItem item = adapter.getItem(position);
        // Any id not listed reaches default and does nothing.
        switch (item.getPaymentId()) {
            case "p00001":
                payWay = new AliPayWay();
                paying = true;
                break;
            // These ids leave payWay null and do not set paying, so doPay is skipped and the
            // cashier is replaced by the scan-code page.
            case "p00012": // 扫码支付
            case "p00013": // 扫码支付
                switchToScanCode(item.getPaymentId());
                break;

            case "p00009":
                payWay = new WeixinH5PayWay();
                paying = true;
                break;
            case "p00010":
                payWay = new HuabeiPayWay();
                paying = true;
                break;
            case "p00011": // 需要微信客户端
                // Ways that need the WeChat client proceed only when checkWeChatSupport passes.
                // Otherwise payWay stays null and paying stays false.
                if (checkWeChatSupport()) {
                    payWay = new WeixinSmallAmountPayWay();
                    paying = true;
                }
                break;
            case "p00004": // 微信
                if (checkWeChatSupport()) {
                    payWay = new WeixinPayWay();
                    paying = true;
                }
                break;
            default:
                break;
        }
        if (payWay != null) {
            // Results come back through PayResultHandler, which is given this fragment.
            payWay.doPay(activity, activity.getSupportFragmentManager(), payConfig, uid, orderId, goodsItem,
                    new PayResultHandler(this));
        }

    }


    static class SortComparator implements Comparator<PaymentWayItem> {
        @Override
        public int compare(PaymentWayItem item1, PaymentWayItem item2) {
            // Orders by getSort ascending. Equal sort values return 0.
            return item1.getSort() > item2.getSort() ? 1 : (item1.getSort() < item2.getSort() ? -1 : 0);
        }
    }

    /**
     * Forwards the result to the shared listener first, which shows the completion page, and then
     * dismisses the cashier.
     */
    final void notifyPayComplete(boolean success, String lastPayWay) {
        CashierBuilder.resultListener.onPayComplete(success, lastPayWay);
        dismissAllowingStateLoss();
    }


    // 传参类
    public static class CashierBuilder {
        /**
         * Static, so it is shared by every builder and every fragment. The fragment reads it
         * directly when closing, switching pages or reporting completion.
         */
        private static OnNewPayResultListener resultListener;
        /**
         * Each builder fills its own bundle, which becomes the fragment's arguments.
         */
        private final Bundle arguments = new Bundle();

        private CyNewPayCashierFragment buildFragment() {
            CyNewPayCashierFragment fragment = new CyNewPayCashierFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public CashierBuilder setResultListener(OnNewPayResultListener resultListener) {
            CashierBuilder.resultListener = resultListener;
            return this;
        }

        public CashierBuilder setOrderId(String orderId) {
            arguments.putString("order_id", orderId);
            return this;
        }

        public CashierBuilder setUid(String uid) {
            arguments.putString("uid", uid);
            return this;
        }

        public CashierBuilder setGoodsItem(GoodsItem item) {
            arguments.putSerializable("goods_item", item);
            return this;
        }

        public CashierBuilder setPayConfig(CyPayConfig config) {
            arguments.putSerializable("pay_config", config);
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            // setResultListener must have been called before show, because a null manager ends the
            // flow through the static listener.
            if (fragmentManager == null) {
                Logger2.error("FragmentManager is null");
                resultListener.finishActivity();
                return;
            }
            CyNewPayCashierFragment fragment = buildFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The fragment is added under a tag without a container. commitAllowingStateLoss lets
            // the commit go through even after state is saved.
            transaction.add(fragment, "CyNewPayCashierFragment");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
