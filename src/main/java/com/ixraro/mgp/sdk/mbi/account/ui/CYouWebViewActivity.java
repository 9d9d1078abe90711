/*
 * Full-screen activity that shows one web page whose address comes from the intent's url extra,
 * with a back button and a progress bar. onCreate sets the layout, binds the views and configures
 * the WebView before loading the page, so the settings and chrome client are in place for the
 * first load. updateProgress shows the bar at a given value, and hideProgress removes it from the
 * layout.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class CYouWebViewActivity extends Activity {
    private WebView webView;
    private ImageButton backButton;
    private ProgressBar progressBar;
    /**
     * Set to this in onCreate before configureWebView, which reads the cache directory through it.
     */
    private Activity activity;
    protected boolean enabled = true;

    private WebView getWebView() {
        return webView;
    }

    private void loadUrlFromIntent() {
        // Without extras nothing is loaded and the view stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            this.getWebView().loadUrl(extras.getString("url"));
    }

    private void bindViews() {
        this.webView = (WebView) findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"));
        this.backButton = (ImageButton) findViewById(ResourcesUtil.getId("mgp_sdk_4_0_web_title_back_ImageButton"));
        this.progressBar = (ProgressBar) findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_progressBar"));
        this.backButton.setOnClickListener(new CloseActivityClickListener(this));
    }

    private void configureWebView() {
        this.getWebView().setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = this.getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // Pages are fetched from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Caps the application cache at 8 MB (8 × 1024 × 1024 bytes) and places it in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = activity.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        this.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.getWebView().setWebChromeClient(new CYouWebChromeClient(this));
    }

    protected void updateProgress(int progress) {
        this.progressBar.setProgress(progress);
        // Each progress update makes the bar visible again, even after hideProgress.
        this.progressBar.setVisibility(View.VISIBLE);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_web"));
        bindViews();
        configureWebView();
        // Runs last, after the views, settings and chrome client exist.
        loadUrlFromIntent();
    }

    protected void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }
}
