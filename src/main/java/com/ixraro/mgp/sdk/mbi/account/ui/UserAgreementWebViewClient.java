/*
 * Drives the agreement web page and falls back to a local agreement when loading fails. Error
 * callbacks dismiss the loading indicator, set loadFailed and show the local text. onPageFinished
 * shows the web agreement only when no error flagged this load, then clears the flag and runs the
 * title check and page styling. Every link is loaded inside the same web view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class UserAgreementWebViewClient extends WebViewClient {

    final UserAgreementFragment fragment;

    /**
     * Set by the error callbacks and cleared at the end of onPageFinished.
     */
    private boolean loadFailed;

    UserAgreementWebViewClient(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.fragmentHandler.dismissLoading();
        if (!loadFailed) {
            fragment.showWebAgreement();
        }
        // Cleared after use so that one failure does not suppress the web agreement on the next
        // page.
        loadFailed = false;
        fragment.checkPageError(view.getTitle());
        fragment.applyPageStyle(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AccountLog.d("Web setWebViewClient 开始加载网页:" + url);
        if (fragment.fragmentHandler != null) {
            fragment.fragmentHandler.showLoading("", null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AccountLog.d("Web setWebViewClient 加载页面的服务器出现错误:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.fragmentHandler.dismissLoading();
        loadFailed = true;
        fragment.showLocalAgreement();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        fragment.fragmentHandler.dismissLoading();
        int code = 0;
        // Below Lollipop the status stays 0, so no code matches and the error is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            code = errorResponse.getStatusCode();
        }
        AccountLog.d("Web setWebViewClient onReceivedHttpError code:" + code);
        // Only a 404 or 500 on the main document switches to the local agreement. Failing
        // sub-resources, or other statuses, leave the page shown.
        if (((404 == code) || (500 == code)) && request.isForMainFrame()) {
            loadFailed = true;
            fragment.showLocalAgreement();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AccountLog.d("Web setWebViewClient 处理https请求:" + error);
        // The default handling cancels the load on an invalid certificate
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AccountLog.d("Web setWebViewClient shouldOverrideUrlLoading:" + url);
        view.loadUrl(url);
        // Returning true tells the WebView the URL was handled, after it is loaded in this same
        // view.
        return true;
    }
}
