/*
 * A FrameLayout base that owns a WebView supplied by a subclass and wires it to the shared
 * WebBridge, a WebViewHelper, and its own page and chrome clients. The caller must run
 * initFromIntent first. It registers the JavaScript callback, reads cookies from the intent,
 * builds the helper, lets the subclass create its views, and then configures the WebView. loadUrl2
 * applies cookies, records currentUrl, injects the JavaScript interfaces and loads the page.
 * BaseWebViewClient and WebChromeHandler then report page start, finish, progress, title and
 * errors back through the abstract hooks. The subclass decides how those appear and can veto
 * navigations through shouldInterceptUrl.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;
import com.ixraro.mgp.sdk.platform.ui.web.WebViewHelper;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BaseWebContainer extends FrameLayout {

    protected WebBridge manager;
    /**
     * Read by WebChromeHandler: when false, progress updates only hide the progress view. Each
     * navigation that BaseWebViewClient does not intercept sets it back to true.
     */
    protected boolean canShowLoadingView = true;
    /**
     * The last URL loaded or navigated to. The URL-interception checks receive it as the page
     * being navigated from.
     */
    public String currentUrl;
    /**
     * Starts as an empty map, but initFromIntent replaces it with whatever the intent carries
     * under "game_cookie", which can be null when the extras lack that entry.
     */
    protected Map<String, String> cookies = new HashMap<>();
    protected WebViewHelper helper;
    final Context context;

    public BaseWebContainer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The order matters: helper must exist before initWebView hands it to BaseWebViewClient, and
     * initViews must create the WebView before initWebView calls getWebView on it.
     */
    public void initFromIntent(Intent intent) {
        manager = WebBridge.getInstance();
        Objects.requireNonNull(manager);
        // Page messages sent to this handler reach ChannelJsCallback, which reads manager at that
        // time, so manager is assigned first.
        manager.registerHandler("CYSDKJSClientObject", new ChannelJsCallback(this));
        if (intent != null && intent.getExtras() != null) {
            cookies = (Map<String, String>) intent.getExtras().getSerializable("game_cookie");
        }

        helper = new WebViewHelper();
        initViews(this.context);
        initWebView();
    }

    /**
     * Called from initFromIntent after initViews. It ends by calling setupLayout and
     * hideErrorPage, so subclasses lay out their views and start with the error page hidden.
     */
    protected void initWebView() {
        getWebView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSetting = getWebView().getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);// 允许webview使用插件
        webSetting.setSupportZoom(true);// 支持双击缩放的使用
        webSetting.setBuiltInZoomControls(false);//不显示缩放工具
        webSetting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);//禁止js自动打开页面
        // With no cache, every load goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21. On older devices WebView keeps its own
            // default for mixed content.
            getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getWebView().setHorizontalScrollBarEnabled(false);//水平不显示小方块
        getWebView().setVerticalScrollBarEnabled(false); //垂直不显示小方块
        getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件加速
        getWebView().setWebChromeClient(new WebChromeHandler(this));

        // The page client is installed only for an Activity context. Otherwise the WebView keeps
        // its default client, and the load hooks and URL interception below do not run.
        if (context instanceof Activity) {
            getWebView().setWebViewClient(new BaseWebViewClient(helper, this));
        }
        setupLayout();
        hideErrorPage();
    }

    protected abstract void initViews(Context context);

    protected abstract void setupLayout();

    public void onResume() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Needs helper from initFromIntent; calling it earlier dereferences a null helper.
     */
    public void attachClient() {
        helper.handleBack(getWebView(), context);
    }

    public FrameLayout.LayoutParams getCenterLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setCanShowLoadingView(boolean canShow) {
        canShowLoadingView = canShow;
    }

    public abstract WebView getWebView();

    public abstract void setTitle(String title);

    public abstract void closeWindow();

    public void setWebContentsDebuggingEnabled(boolean flag) {
        PlatformLog.dd("Web setWebContentsDebuggingEnabled: " + flag);
        WebView.setWebContentsDebuggingEnabled(flag);
    }

    /**
     * With no WebView, the callback gets "FAIL" at once on the caller's thread. Otherwise
     * JsEvaluateTask runs on the UI thread and checks the WebView again before evaluating.
     */
    public void evaluateJs(String function, final String param, final ValueCallback<String> callback) {
        if (getWebView() == null) {
            if (callback != null) {
                callback.onReceiveValue("FAIL");
            }
        } else {
            ThreadUtil.executeUI(new JsEvaluateTask(this, callback, param, function));
        }
    }

    /**
     * Does nothing when there is no WebView yet. Cookies are applied and the interfaces injected
     * before loadUrl so that the first request already sees them.
     */
    public void loadUrl2(String url) {
        if (getWebView() != null) {
            applyCookies(url, cookies);
            currentUrl = url;
            injectBridge(url);
            PlatformLog.dd("chang you web view load url = " + url);
            getWebView().loadUrl(url);
        }
    }

    protected abstract void setProgress(int progress);

    protected abstract void hideProgress();

    public abstract boolean shouldInterceptUrl(String url);

    private void applyCookies(String url, Map<String, String> cookies) {
        helper.dispatchEvent(url, cookies, false);
    }

    private void injectBridge(String url) {
        helper.injectJsInterfaces(context, url, getWebView(), manager);
    }

    protected abstract void onPageFinished2();

    protected abstract void onPageStarted2();

    protected abstract void showErrorPage();

    protected abstract void hideErrorPage();

    /**
     * This is an inner class, so the unqualified currentUrl, shouldInterceptUrl, showErrorPage and
     * hideErrorPage here refer to the enclosing container instance.
     */
    public class BaseWebViewClient extends WebViewClient {

        private final WebViewHelper helper;
        private final BaseWebContainer container;

        public BaseWebViewClient(WebViewHelper helper, BaseWebContainer container) {
            PlatformLog.d("chang you web view base client");
            this.helper = helper;
            this.container = container;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PlatformLog.d("chang you web view base client page finish");
            if (container != null) {
                container.onPageFinished2();
            }
            // A load that ends on about:blank is treated as a failure and shows the error page.
            // onPageStarted hides it again on the next load.
            if (url.equals("about:blank")) {
                showErrorPage();
            }
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            super.onPageStarted(webview, url, favicon);
            PlatformLog.d("chang you web view base client page start");
            if (container != null) {
                container.onPageStarted2();
            }
            // Any new load clears an error page left from the previous one.
            hideErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            PlatformLog.d("chang you web view base client ssl error");
            // Cancelling stops the load for any certificate error, so such pages never display.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            PlatformLog.d("chang you web view base client WebResourceRequest shouldOverrideUrlLoading url");
            // On API 24 and above the checks run here. The String overload skips them on those
            // versions, so they run once per navigation even when the super call reaches that
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String url = request.getUrl().toString();
                PlatformLog.d("chang you web view base client WebResourceRequest shouldOverrideUrlLoading url: " + url);
                // The checks run in order: helper first, then the subclass, then handleUrl. The
                // first that returns true stops WebView from loading the URL. currentUrl is
                // updated only after all of them pass, so each check still sees the previous
                // page's URL.
                if (helper != null && helper.shouldInterceptUrl(container, currentUrl, request.getUrl().toString())) {
                    return true;
                }
                if (shouldInterceptUrl(url)) {
                    return true;
                }
                if (handleUrl(view, url)) {
                    return true;
                }
            }
            // The navigation goes ahead in WebView, so the progress view may show again even if an
            // earlier load turned it off.
            if (container != null) {
                container.setCanShowLoadingView(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentUrl = request.getUrl().toString();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PlatformLog.d("chang you web view base client shouldOverrideUrlLoading url: " + url);
            // Older devices call only this overload, so the same interception order is applied
            // here for API levels below 24.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (helper != null && helper.shouldInterceptUrl(container, currentUrl, url)) {
                    return true;
                }
                if (shouldInterceptUrl(url)) {
                    return true;
                }
                if (handleUrl(view, url)) {
                    return true;
                }
            }
            if (container != null) {
                container.setCanShowLoadingView(true);
            }
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        private boolean handleUrl(WebView view, String url) {
            return false;
        }
    }
}
