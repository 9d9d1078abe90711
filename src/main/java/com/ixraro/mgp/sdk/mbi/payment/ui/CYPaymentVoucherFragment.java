/*
 * Shows the vouchers usable for an order and returns the user's choice. onCreateView finds the
 * views, then initData reads token, appkey and order_amount from the arguments, binds an empty
 * list to the adapter and starts the request; bindListeners then attaches the dialog timeout, the
 * item click listener and the refresh handler. On OK, the selection goes either to the
 * VoucherCallback, after which the fragment pops itself, or to a new PAYMENT_WAY page opened
 * through the activity. The package-level listener classes receive this fragment and work on its
 * non-private fields.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.adapter.VoucherAdapter;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.TimeoutProgressDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

import java.util.ArrayList;
import java.util.List;

public class CYPaymentVoucherFragment extends BaseFragment implements View.OnClickListener {

    View headView;
    private LinearLayout okButton;
    ListView voucherList;
    LinearLayout voucherListContainer;
    TimeoutProgressDialog loadingDialog;
    NetErrorView netErrorView;
    private Button refreshButton;

    private View titleView;
    private ImageButton backButton;
    private TextView titleText;

    /**
     * The current selection sent by the OK button; within this class only preselectVoucher sets
     * them, so they are null until a selection is made.
     */
    String voucherCode;
    String newAmount;
    private String token;
    private String orderAmount;
    private String appKey;
    List<VouchersItem> vouchers;
    VoucherAdapter voucherAdapter;
    /**
     * requestVouchers sets this and returns early while it is true, so overlapping requests are
     * refused.
     */
    boolean loadingVouchers;
    /**
     * Supplied through setCallback; whether it is null decides which path the OK button takes.
     */
    VoucherCallback callback;

    public interface VoucherCallback {
        void onVoucherSelected(String newAmount, String voucherCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before any ResourceUtil id lookup in this method.
        ResourceUtil.init(getActivity());
        View rootView = LayoutInflater.from(getActivity())
                .inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_vouchers"), container, false);

        voucherList = (ListView) rootView.findViewById(ResourceUtil.getIdId("mgp_charge_vouchers_lv"));
        voucherListContainer = (LinearLayout) rootView.findViewById(ResourceUtil.getIdId("mgp_charge_vouchers_ll"));
        loadingDialog = new TimeoutProgressDialog(getActivity());
        netErrorView = (NetErrorView) rootView.findViewById(ResourceUtil.getIdId("mgp_charge_vouchers_net_error"));
        refreshButton = (Button) netErrorView.findViewById(ResourceUtil.getIdId("mgp_net_error_refresh_btn_id"));

        titleView = rootView.findViewById(ResourceUtil.getIdId("mgp_charge_vouchers_title"));
        backButton = (ImageButton) titleView.findViewById(ResourceUtil.getIdId("mgp_title_left_ibtn"));
        titleText = (TextView) titleView.findViewById(ResourceUtil.getIdId("mgp_title_tv"));
        headView = rootView.findViewById(ResourceUtil.getIdId("mgp_sdk_2_0_pay_vouchers_head"));
        okButton = (LinearLayout) headView.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_ok"));

        NotchUtil.setTitleViewHeight(getContext(), titleView);
        NotchUtil.setTitleLeftButtonMargins(getContext(), backButton, 60, 40);

        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // This listener is replaced in bindListeners, because a view keeps only one click
        // listener; refresh clicks end up in VoucherConfirmClickListener.
        refreshButton.setOnClickListener(this);
        initData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId("mgp_title_left_ibtn")) {
            // The back arrow pops this fragment off the activity's back stack.
            CYPaymentActivity.getInstance().dismissLoading();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_pay_vouchers_ok")) {
            if (callback != null) {
                // The callback receives the amount first and the code second; the fragment then
                // removes itself, which reveals the page underneath.
                callback.onVoucherSelected(newAmount, voucherCode);
                CYPaymentActivity.getInstance().dismissLoading();
            } else {
                // Without a callback, the choice travels under "vouchersCode" and "payNewAmount";
                // openPage adds the session fields to this bundle.
                Bundle bundle = new Bundle();
                bundle.putString("vouchersCode", voucherCode);
                bundle.putString("payNewAmount", newAmount);
                CYPaymentActivity.getInstance().openPage("PAYMENT_WAY", bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void requestVouchers() {
        if (loadingVouchers) {
            Logger2.error("requestVouchersListDatas ing");
            return;
        }
        Logger2.debugLog("requestVouchersListDatas");
        loadingVouchers = true;
        // The spinner is shown only while the list is empty, so a refresh over existing items does
        // not cover them.
        if (vouchers.size() == 0) {
            TimeoutProgressDialog.showSafely(loadingDialog);
        }
        PaymentNetworkClient.getInstance().queryVouchers(appKey, token, orderAmount, new VoucherListCallback(this));
    }

    /**
     * Checks the first voucher whose code equals the "voucher_code" argument and copies its value
     * and code into the selection fields. Example: for codes A and B with argument "B", B is
     * checked and newAmount becomes B's value as a string. An empty argument or an empty list
     * changes nothing.
     */
    final void preselectVoucher() {
        if (getArguments().containsKey("voucher_code")) {
            String voucherCode = getArguments().getString("voucher_code");
            if (!TextUtils.isEmpty(voucherCode) && vouchers.size() != 0) {
                for (int i = 0; i < vouchers.size(); i++) {
                    if (vouchers.get(i).getCode().equals(voucherCode)) {
                        vouchers.get(i).setChecked(true);
                        newAmount = vouchers.get(i).getValue() + "";
                        this.voucherCode = vouchers.get(i).getCode();
                        break;
                    }
                }
            }
        }
    }

    private void bindListeners() {
        // Each listener receives this fragment, so it can reach the list, the adapter and the
        // selection fields.
        loadingDialog.setTimeout(10, new VoucherTimeOutCallback(this));
        voucherList.setOnItemClickListener(new VoucherItemClickListener(this));
        refreshButton.setOnClickListener(new VoucherConfirmClickListener(this));
    }

    private void initData() {
        // Not cancelable, so the back key cannot dismiss the spinner while a request is running.
        loadingDialog.setCancelable(false);
        token = getArguments().getString("token");
        appKey = getArguments().getString("appkey");
        // openPage adds only token, appkey and order_id, so order_amount must come from the bundle
        // given by whoever opens this page.
        orderAmount = getArguments().getString("order_amount");
        titleText.setText(ResourceUtil.getStringId("mgp_sdk_2_0_pay_cashier_title_txt"));
        // The adapter shares this list instance, so items added to vouchers are the ones it
        // displays.
        vouchers = new ArrayList<VouchersItem>();
        voucherAdapter = new VoucherAdapter(getActivity(), vouchers);
        voucherList.setAdapter(voucherAdapter);
        requestVouchers();
    }

    public void setCallback(VoucherCallback callback) {
        this.callback = callback;
    }
}
