/*
 * Shows the payment result page. CompleteBuilder puts the success flag and pay way into the
 * fragment's arguments and stores the listener in a static field. initData picks success or
 * failure text from the flag. Pressing close or back calls notifyResultAndExit, which reports
 * onPaySuccess with the pay way or onPayFail, dismisses the page and then asks the listener to
 * finish the activity on screen. An exception anywhere in that sequence is only logged, and the
 * steps after it are skipped.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

/**
 * description：支付完成后的的fragment
 */
public class CyNewPayCompleteFragment extends BaseDialogFragment {
    private TextView closeView;
    private TextView payResultView;
    private Button backButton;

    /**
     * Read from the "isSuccess" argument. Bundle.getBoolean gives false when the key is absent, so
     * a missing flag counts as failure.
     */
    private boolean success; //支付结果
    private String payWay; //支付方式

    /**
     * 关闭此页面,返回游戏并通知游戏支付结果
     */
    private void notifyResultAndExit() {
        Logger2.debug("on call new pay complete backGame()");
        try {
            // The order is result callback first, then dismiss, then finishActivity. If the
            // callback throws, the page stays open.
            if (success) {
                CompleteBuilder.resultListener.onPaySuccess(payWay);
            } else {
                CompleteBuilder.resultListener.onPayFail();
            }
            dismissAllowingStateLoss();
            CompleteBuilder.resultListener.finishActivity();
        } catch (Exception e) {
            Logger2.error("backGame; Exception = " + e);
            Logger2.debug("on call new pay complete backGame() exception");
        }
    }

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_complete";
    }

    @Override
    protected void initViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_complete_tv_close");
        payResultView = (TextView) findViewByName("mgp_sdk_5_0_pay_complete_tv_payresult");
        backButton = (Button) findViewByName("mgp_sdk_5_0_pay_complete_btn_back");
    }

    @Override
    protected void initData() {
        Logger2.debugLog("on call init data");
        success = getArguments().getBoolean("isSuccess");
        payWay = getArguments().getString("payWay");
        // The string resource id is passed, so TextView loads the text itself.
        payResultView.setText(success ?
                ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_pay_success") :
                ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_pay_fail")
        );

    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // Both the close view and the back button report the result and exit the same way.
        if (v.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_complete_tv_close") ||
                v.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_complete_btn_back")) {
            Logger2.debug("new pay complete close");
            notifyResultAndExit();
        }
    }


    public static class CompleteBuilder {
        /**
         * Static, so it is shared by every builder and page. It is read by notifyResultAndExit and
         * by show.
         */
        private static OnNewPayResultListener resultListener;
        private final Bundle arguments = new Bundle();

        private CyNewPayCompleteFragment buildFragment() {
            CyNewPayCompleteFragment fragment = new CyNewPayCompleteFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public CompleteBuilder setSuccess(boolean success) {
            arguments.putBoolean("isSuccess", success);
            return this;
        }

        public CompleteBuilder setPayWay(String payWay) {
            arguments.putString("payWay", payWay);
            return this;
        }

        public CompleteBuilder setResultListener(OnNewPayResultListener resultListener) {
            CompleteBuilder.resultListener = resultListener;
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            // setResultListener must have been called first, because a null manager ends the flow
            // through the static listener.
            if (fragmentManager == null) {
                Logger2.error("FragmentManager is null");
                resultListener.finishActivity();
                return;
            }

            CyNewPayCompleteFragment fragment = buildFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The fragment is added under a tag without a container. commitAllowingStateLoss lets
            // the commit go through even after state is saved.
            transaction.add(fragment, "CyNewPayCompleteFragment");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
