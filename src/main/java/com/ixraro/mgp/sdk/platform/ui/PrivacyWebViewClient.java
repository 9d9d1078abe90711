/*
 * Drives the privacy web dialog from WebView loading events. A network error, or an HTTP 500 on
 * the main frame, switches the dialog to its error view, and a finished load shows the web view
 * unless that load failed. The loadFailed flag links the two: the error callbacks set it, and
 * onPageFinished reads it and then clears it. Every navigation stays inside the same web view.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.net.HttpURLConnection;

class PrivacyWebViewClient extends WebViewClient {

    final PrivacyWebViewDialog dialog;

    /**
     * Set by the error callbacks and consumed by the next onPageFinished.
     */
    private boolean loadFailed;

    PrivacyWebViewClient(PrivacyWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!loadFailed) {
            dialog.showWebView();
        }
        // Clearing the flag after each finish lets a later reload show the web view again, and the
        // title check still runs after a failed load.
        loadFailed = false;
        //判断页面是否加载出错
        dialog.checkLoadError(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PlatformLog.e("隐私协议WebView->", "setWebViewClient 加载页面的服务器出现错误:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
        dialog.showError();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Stays 0 below Lollipop. Only HTTP 500 on the main frame shows the error view, and other
        // codes are just logged.
        int code = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            code = errorResponse.getStatusCode();
        }
        PlatformLog.e("隐私协议WebView->", "setWebViewClient onReceivedHttpError code:" + code);
        if (HttpURLConnection.HTTP_INTERNAL_ERROR == code && request.isForMainFrame()) {
            loadFailed = true;
            dialog.showError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load on any certificate error.
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Each navigation is loaded in this web view, and returning true tells WebView the app
        // handled the URL itself.
        view.loadUrl(url);

        return true;
    }
}
