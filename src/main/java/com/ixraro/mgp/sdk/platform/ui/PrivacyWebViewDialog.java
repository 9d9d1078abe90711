/*
 * Non-cancellable dialog showing a title and a web page. onCreate reads the values set through
 * setTitleStr and setWebViewUrl, so these must be set before the dialog is first created. onCreate
 * finds the views, sets the title, loads the page and then binds the close and reload listeners.
 * The package-private webView, webViewUrl, showWebView, showError and checkLoadError are reachable
 * from the helper client and listener classes.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class PrivacyWebViewDialog extends Dialog {
    private TextView titleView;
    WebView webView;
    private TextView errorView;
    private Button backButton;

    private String titleStr;
    String webViewUrl;

    /**
     * Both clients are built in field initializers, so they already exist when loadPage installs
     * them.
     */
    public WebChromeClient UserAgreementChromeClient = new PrivacyWebChromeClient(this);

    public WebViewClient UserAgreementClient = new PrivacyWebViewClient(this);


    public PrivacyWebViewDialog(Context context) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_privacy_webview"));
        // Outside touches and the back key cannot close the dialog; closing goes through the back
        // button's listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViews();
        loadPage();
        bindListeners();
    }

    public PrivacyWebViewDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public PrivacyWebViewDialog setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        return this;
    }

    private void bindListeners() {
        backButton.setOnClickListener(new WebViewCloseListener(this));
        errorView.setOnClickListener(new WebViewReloadListener(this));
    }

    private void findViews() {
        titleView = findViewById(ResourcesUtil.getId("common_privacy_webView_title"));
        webView = findViewById(ResourcesUtil.getId("common_privacy_webView"));
        errorView = findViewById(ResourcesUtil.getId("common_privacy_webView_error"));
        backButton = findViewById(ResourcesUtil.getId("common_privacy_webView_back_btn"));

    }

    final void showError() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void loadPage() {
        String titles = titleStr;
        if (titleView != null && !TextUtils.isEmpty(titles)) {

            // Line breaks are removed before trimming, so " User\r\nAgreement " becomes
            // "UserAgreement".
            titles = titles.replaceAll("\n", "");
            titles = titles.replaceAll("\r\n", "");
            titles = titles.replaceAll("\r","");
            titles=titles.trim();
            titleView.setText(titles);
        }

        // JavaScript is on and caching is off, so each open fetches the page again; text zoom is
        // 120 percent.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setTextZoom(120);

        webView.setWebViewClient(UserAgreementClient);
        webView.setWebChromeClient(UserAgreementChromeClient);

        // With no network or an empty URL, the dialog shows the error view and loads nothing.
        if (!NetWorkUtils.isNetworkConnected(getContext()) || TextUtils.isEmpty(webViewUrl)) {
            showError();
        } else {
            if (!TextUtils.isEmpty(webViewUrl)) {
                webView.loadUrl(webViewUrl);
            }
        }
    }

    /**
     * Shows the error view when the message contains one of the listed markers, such as 500, Error
     * or state=false; any other text leaves the view unchanged. errorMsg must not be null.
     */
    final void checkLoadError(String errorMsg) {
        if (errorMsg.contains("网页无法打开") || errorMsg.contains("找不到网页") || errorMsg.contains("500") || errorMsg.contains("Error")
                || errorMsg.contains("state=false")) {
            showError();
        }
    }
}
