/*
 * Keeps WebViewFragment's loading dialog and its web and error views in step with page loading.
 * The dialog shows when a page starts and closes when it finishes or fails. A load error sets the
 * fragment's loadError, hides the web view and shows the error text. A finished page swaps the
 * views back only while loadError is false. Every link opens inside the same web view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class WebViewFragmentClient extends WebViewClient {

    final WebViewFragment fragment;

    WebViewFragmentClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (!fragment.loadError) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The isShowing check keeps repeated page starts from showing the dialog twice.
        if (fragment.loadingDialog != null && !fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AccountLog.d("onReceivedError:");
        fragment.loadError = true;
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.webView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load on an invalid certificate
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.webView.loadUrl(url);
        // Returning true marks the URL as handled after it is loaded in the fragment's web view.
        return true;
    }
}
