/*
 * Drives the web view of WeChatH5PayFragment. When a page finishes it hides the loading view and
 * sets the title, and it switches to the error view on load errors or a main-frame HTTP 500. Pages
 * with SSL errors are refused, and weixin: and alipays: links are handed to an external app.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class PayH5WebViewClient extends WebViewClient {

    final WeChatH5PayFragment fragment;

    PayH5WebViewClient(WeChatH5PayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.hideLoading();
        fragment.setPageTitle(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.error("onReceivedError(); errorCode = " + errorCode);

        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.showLoadError();
    }

    /**
     * Only HTTP 500 on the main frame shows the error view. Other status codes are logged and the page stays as it
     * is.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        // The code stays 0 below Lollipop because the status is not read there, so the 500 check
        // below can only match on Lollipop and later.
        int code = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            code = errorResponse.getStatusCode();
        }

        Logger2.error("onReceivedHttpError(); code = " + code);
        if (500 == code && request.isForMainFrame()) {
           fragment.showLoadError();
        }

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        // Cancelling the handler stops loading the page that has the SSL error; the base call runs
        // only after that.
        handler.cancel();

        super.onReceivedSslError(webView, handler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.info("shouldOverrideUrlLoading(); url = " + url);
        // Only these two schemes leave the web view. Returning true keeps the view from loading
        // them itself, even when the fragment is detached and no intent is started.
        if (url.startsWith("weixin:") || url.startsWith("alipays:")) {
            try {
                if (fragment.isAdded()) {
                    Logger2.info("start h5 url");
                    fragment.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (ActivityNotFoundException e) {
                // This is thrown when no installed app handles the scheme; the toast asks the user
                // to check that the client app is installed.
                ToastManager.showToast(fragment.getActivity(), "请确认是否安装客户端");
            }

            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
