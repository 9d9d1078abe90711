/*
 * BaseWebContainer subclass that builds its window from a WebWindow and maps the base class's
 * page, progress, error and title hooks onto it. The hooks null-check webViewUi, which exists only
 * once initViews has run. initFromIntent is called last in the constructor, after viewJson, url
 * and mockMode are assigned, so anything it triggers sees those values. closeWindow finishes the
 * hosting Activity.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.platform.ui.web.view.BaseWebContainer;
import com.ixraro.mgp.sdk.platform.ui.web.view.WebWindow;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

public class WebViewPresenter extends BaseWebContainer {
    final Activity activity;
    WebWindow webViewUi;
    private final String viewJson;
    private final String url;
    private final boolean mockMode;

    public WebViewPresenter(Activity activity, String viewJson, String url, boolean mockMode) {
        super(activity);
        this.activity = activity;
        this.viewJson = viewJson;
        this.url = url;
        this.mockMode = mockMode;
        initFromIntent(new Intent());
    }

    private void setWebViewMargins(Context context) {
        // Margins depend on insets that arrive later, so only a listener is set here; below API 26
        // nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWebView().setOnApplyWindowInsetsListener(new NotchInsetsListener(this, context));
        }
    }

    @Override
    protected void onPageFinished2() {
        PlatformLog.dd("on load page finish");
        if (webViewUi != null) {
            webViewUi.hideProgress();
        }
    }

    @Override
    protected void onPageStarted2() {
        PlatformLog.dd("on load page start");
        if (webViewUi != null) {
            webViewUi.setProgress2(0);
        }
    }

    @Override
    public WebView getWebView() {
        // Has no null check, so a call before initViews has built webViewUi throws a
        // NullPointerException.
        return webViewUi.getWebView();
    }

    @Override
    public void closeWindow() {
        PlatformLog.dd("remove self or finish");
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void showErrorPage() {
        PlatformLog.dd("show error view");
        if (webViewUi != null) {
            webViewUi.showErrorView();
        }
    }

    @Override
    protected void hideErrorPage() {
        PlatformLog.dd("show web view");
        if (webViewUi != null) {
            webViewUi.showWebView();
        }
    }

    @Override
    public void setTitle(String title) {
        PlatformLog.d("chang you web view title = " + title);
        // A title already set in the view is kept; the page title only fills an empty one.
        if (webViewUi != null && TextUtils.isEmpty(webViewUi.getTitle())) {
            webViewUi.getTitleView().setText(title);
        }
    }

    @Override
    protected void initViews(Context context) {
        PlatformLog.dd("init view");
        webViewUi = new WebWindow();
        // Casts context to Activity, so the container has to be built with an Activity.
        addView(webViewUi.createView((Activity) context, viewJson, mockMode));
        // Notch adjustments to the title bar, both buttons and the web view margins are applied
        // only when WebWindow reports a 0 by 0 window.
        if (webViewUi.getWindowWidth() == 0 && webViewUi.getWindowHeight() == 0) {
            NotchUtil.setTitleViewHeightScreen(context, webViewUi.getRootView());
            // Mock mode uses 80 instead of 30 for the first margin argument of both title buttons.
            NotchUtil.setTitleLeftButtonMarginsRelativeLayout(context, webViewUi.getBackButton(), mockMode ? 80 : 30, 30);
            NotchUtil.setTitleRightButtonMarginsRelativeLayout(context, webViewUi.getCloseButton(), mockMode ? 80 : 30, 30);
            setWebViewMargins(context);
        }
        NotchUtil.hideBottomUIMenuForActivity((Activity) context);
    }

    @Override
    protected void setupLayout() {
        PlatformLog.dd("init refresh");
        if (webViewUi != null) {
            // Refresh reloads the base class's currentUrl, not the url passed to the constructor.
            webViewUi.getRefreshButton().setOnClickListener(new RefreshClickListener(this));
        }
    }

    @Override
    protected void setProgress(int progress) {
        PlatformLog.dd("show progress bar");
        if (webViewUi != null) {
            webViewUi.setProgress2(progress);
        }
    }

    @Override
    protected void hideProgress() {
        if (webViewUi != null) {
            webViewUi.hideProgress();
        }
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        return false;
    }
}
