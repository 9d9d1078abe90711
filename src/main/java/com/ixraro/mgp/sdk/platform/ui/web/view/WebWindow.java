/*
 * Builds the on-screen web window as plain views. A vertical root holds a title bar with back and
 * close controls, a thin progress bar, the WebView and a hidden ErrorView. createView must be
 * called first: it parses the JSON config for title and size, creates every view and stores them
 * in fields. The getters and the show or hide methods only work on what createView stored. The
 * back and close controls get BackClickListener and CloseClickListener, which read webView and
 * call showWebView on this window, then finish the activity when there is nothing to go back to.
 * In magic-window mode the two controls are text labels instead of icons.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebWindow implements WebViewComponent {
    private LinearLayout rootLayout;
    private View backButton;
    private View closeButton;

    protected ProgressBar progressBar;

    protected WebView webView;

    protected TextView titleView;

    protected RelativeLayout titleBar;

    protected ErrorView errorView;

    protected String title = "";

    protected int windowWidth = 0;

    protected int windowHeight = 0;

    /**
     * 初始化 WebView 视图, 做了魔术视图的兼容
     */
    public View createView(Activity context, String configJson, boolean isMagicWin) {

        PlatformLog.d("magic mock  = " + isMagicWin);

        // The config is parsed first because windowWidth, windowHeight and title are read below
        // when sizing the root and filling the title view.
        parseConfig(configJson);

        rootLayout = new LinearLayout(context);

        PlatformLog.d("magic window width = " + windowWidth + ", height = " + windowHeight);

        int screenHeight = PlatformUtils.getScreenHeight(context);
        int screenWidth = PlatformUtils.getScreenWidth(context);

        PlatformLog.d("magic screen width = " + screenWidth + ", height = " + screenHeight);

        int viewWidth = windowWidth;
        int viewHeight = windowHeight;
        // A configured size counts only when it is positive and smaller than the screen. With a
        // 1080px-wide screen, 600 stays 600, while 0 or 1200 become MATCH_PARENT. Height is
        // handled the same way.
        if (viewWidth <= 0 || viewWidth >= screenWidth) {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (viewHeight <= 0 || viewHeight >= screenHeight) {
            viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        PlatformLog.d("magic view root width = " + viewWidth + ", height = " + viewHeight);

        // Uses FrameLayout params with centered gravity, so the root must be placed in a
        // FrameLayout for the size and centering to apply.
        FrameLayout.LayoutParams rootLlp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        rootLlp.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(rootLlp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        //1 title bar layout
        titleBar = new RelativeLayout(context);
        // -1 is MATCH_PARENT, so the title bar spans the full root width at a fixed 38dp height.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, PlatformUtils.dip2px(context, 38f));
        titleParams.gravity = Gravity.CENTER;
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLayoutParams(titleParams);

        //back button
        backButton = new ImageView(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                PlatformUtils.dip2px(context, 30f),
                PlatformUtils.dip2px(context, 30f));

        // In magic-window mode the ImageView created above is replaced by an 80dp-wide text label.
        // The replacement happens before params and the listener are set, so they land on the view
        // that is actually added.
        if (isMagicWin) {
            TextView back = new TextView(context);
            back.setText("返回");
            back.setTextColor(Color.GRAY);
            back.setTextSize(16f);
            backButton = back;

            backParams = new RelativeLayout.LayoutParams(
                    PlatformUtils.dip2px(context, 80f),
                    PlatformUtils.dip2px(context, 30f));
        } else {
            backButton.setBackground(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_common_back_8a")));
        }

        backParams.setMargins(PlatformUtils.dip2px(context, 8f), 0, 0, 0);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(backParams);
        // Passing this lets the listener reach webView and showWebView on the same window.
        backButton.setOnClickListener(new BackClickListener(this, context));
        titleBar.addView(backButton);

        //title text

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = PlatformUtils.dip2px(context, 100f);

        // A window narrower than the screen uses 40dp side margins instead of 100dp, leaving room
        // for the title between the back and close controls.
        if (windowWidth > 0 && windowWidth < screenWidth) {
            margin = PlatformUtils.dip2px(context, 40f);
        }

        params3.rightMargin = margin;
        params3.leftMargin = margin;
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16f);
        titleView.setLayoutParams(params3);
        titleView.setText(title);
        // Long titles are cut to one line with a trailing ellipsis.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(View.VISIBLE);
        titleBar.addView(titleView);

        //close button
        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(PlatformUtils.dip2px(context, 30f), PlatformUtils.dip2px(context, 30f));

        // Uses the same text-label swap as the back control. The label is right-aligned so it sits
        // against the right edge of the bar.
        if (isMagicWin) {
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setTextColor(Color.GRAY);
            close.setTextSize(16f);
            close.setGravity(Gravity.END);
            closeButton = close;

            closeParams = new RelativeLayout.LayoutParams(PlatformUtils.dip2px(context, 80f), PlatformUtils.dip2px(context, 30f));
        } else {
            closeButton.setBackground(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_common_close_8a")));
        }

        closeParams.setMargins(0, 0, PlatformUtils.dip2px(context, 8f), 0);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeParams);
        closeButton.setOnClickListener(new CloseClickListener(this, context));
        titleBar.addView(closeButton);


        // The id is assigned before the progress params below refer to it through
        // titleBar.getId().
        titleBar.setId(View.generateViewId());
        rootLayout.addView(titleBar);

        //2 progress
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar starts at 0 and stays visible until hideProgress is called.
        progressBar.setProgress(0);
        RelativeLayout.LayoutParams progressParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PlatformUtils.dip2px(context, 1f));
        progressParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParms.addRule(RelativeLayout.BELOW, titleBar.getId());
        progressBar.setLayoutParams(progressParms);
        rootLayout.addView(progressBar);

        //3 web view
        webView = new WebView(context);
        // Fills the rest of the vertical root below the title bar and progress bar.
        LinearLayout.LayoutParams wvLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvLlp.gravity = Gravity.CENTER;
        webView.setLayoutParams(wvLlp);
        webView.setBackgroundColor(Color.WHITE);
        rootLayout.addView(webView);

        //4 error view
        errorView = new ErrorView(context);
        LinearLayout.LayoutParams errorLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorLlp.gravity = Gravity.CENTER;
        errorView.setLayoutParams(errorLlp);
        // Starts hidden. showErrorView and showWebView always switch the WebView and this view
        // together, so only one of them is visible.
        errorView.setVisibility(View.GONE);
        rootLayout.addView(errorView);
        return rootLayout;
    }

    public View getCloseButton() {
        return closeButton;
    }

    /**
     * Valid only after createView; before that, errorView is null.
     */
    public Button getRefreshButton() {
        return errorView.getRefreshBtn();
    }

    public View getRootView() {
        return rootLayout;
    }

    public String getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public WebView getWebView() {
        return webView;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * Hidden only until the next setProgress2 call, which makes the bar visible again.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showErrorView() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Missing keys keep their defaults: an empty title and sizes of 0. Malformed JSON prints the
     * stack trace and also keeps the defaults. For example, {"title":"T","windowWidth":600} sets
     * title and width, and height stays 0.
     */
    private void parseConfig(String configJson) {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject configObj = new JSONObject(configJson);
                if (configObj.has("title")) {
                    this.title = configObj.optString("title");
                    PlatformLog.d("magic title = " + this.title);
                }
                if (configObj.has("windowWidth")) {
                    // optInt gives 0 for a value it cannot read as a number, which createView then
                    // treats as full screen.
                    this.windowWidth = configObj.optInt("windowWidth");
                }
                if (configObj.has("windowHeight")) {
                    this.windowHeight = configObj.optInt("windowHeight");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public View getBackButton() {
        return backButton;
    }

    /**
     * Makes the bar visible before setting the value, undoing any earlier hideProgress.
     */
    public void setProgress2(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }
}
