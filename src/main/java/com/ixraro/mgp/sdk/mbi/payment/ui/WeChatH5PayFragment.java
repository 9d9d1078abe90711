/*
 * Opens a payment URL in a WebView inside a dialog and reports the result once, to the listener
 * passed to show. show keeps that listener in a static field and puts the URL and order id in the
 * arguments. initViews finds the views, initListeners attaches close and the WebView clients, and
 * initData enables JavaScript, shows the loading dialog and loads the URL. onH5PayResult dismisses
 * the dialog and reports under the way code p00009; close calls it with isPaySuccess.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

/**
 * Shows the WeChat H5 pay page. The page hands the weixin: link to WeChat; back or close ends the page and
 * reports isPaySuccess for the order once.
 */
public class WeChatH5PayFragment extends BaseDialogFragment {

    boolean isPaySuccess;
    private boolean resultSent;
    /**
     * Static, so it holds the listener from the latest show call. A second show before the first
     * reports replaces it for both pages.
     */
    private static PayResultListener resultListener;
    private TextView closeView;
    private TextView titleView;
    private TextView errorView;
    private WebView webView;

    public static void show(FragmentManager fragmentManager, String url, String orderId, PayResultListener listener) {
        resultListener = listener;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("order_id", orderId);
        WeChatH5PayFragment fragment = new WeChatH5PayFragment();
        fragment.setArguments(arguments);
        // commitAllowingStateLoss lets show run even after the host's state is saved, though the
        // transaction can then be lost on restore.
        fragmentManager.beginTransaction().add(fragment, "WeChatH5PayFragment").commitAllowingStateLoss();
    }

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_h5";
    }

    @Override
    protected void initViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_h5_tv_close");
        titleView = (TextView) findViewByName("mgp_sdk_5_0_pay_h5_tv_title");
        errorView = (TextView) findViewByName("mgp_sdk_5_0_pay_h5_tv_error");
        webView = (WebView) findViewByName("mgp_sdk_5_0_pay_h5_webview");
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        webView.setWebViewClient(new PayH5WebViewClient(this));
        webView.setWebChromeClient(new WebTitleChromeClient(this));
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        loadingDialog.show();
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key listener is attached each time the dialog starts, once the dialog exists.
        getDialog().setOnKeyListener(new PayDialogKeyListener(this));
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == ResourceUtil.getIdId("mgp_sdk_5_0_pay_h5_tv_close")) {
            // Close reports whatever isPaySuccess holds at that moment, which is false unless
            // something has set it.
            onH5PayResult(isPaySuccess);
        }
    }

    void hideLoading() {
        loadingDialog.dismiss();
    }

    void setPageTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Ends the loading dialog and swaps the WebView for the error text.
     */
    void showLoadError() {
        hideLoading();
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    void onH5PayResult(boolean success) {
        // resultSent blocks a second report, for example when close is tapped twice.
        if (resultSent) {
            return;
        }
        resultSent = true;
        // The dialog is dismissed before the listener is called, so it is already closing when the
        // result goes out.
        dismissAllowingStateLoss();
        resultListener.onPayResult(success, getArguments().getString("order_id"), "p00009");
    }
}
