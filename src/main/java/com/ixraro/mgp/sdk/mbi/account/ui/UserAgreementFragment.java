/*
 * Shows the user agreement in a dialog and sends the user's acceptance. When the network is
 * connected it loads the online agreement into a WebView. Otherwise, or when checkPageError finds
 * an error marker, it hides the WebView and shows a bundled asset text in a scrolling TextView.
 * The web clients, the button listener and the request listener all receive this fragment and call
 * back into its package-visible methods. requestAgreement posts to addProtocolPath with the uid
 * and token, and onAgreementAccepted reports success to fragmentHandler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.ApiPaths;
import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.InputStream;

public class UserAgreementFragment extends BaseDialogFragment {

    /**
     * Cancelling the dialog, for example by a back press, finishes the hosting activity, not just
     * this dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    private WebView webView;

    TextView localTextView;

    /**
     * Set, with accessToken, only by requestAgreement from the "uid" and "token" arguments.
     * onAgreementAccepted passes both on, so it reports null for them unless requestAgreement ran
     * first.
     */
    private String userId;

    private String accessToken;

    /**
     * Both clients are created with the fragment and are attached to the WebView in onViewCreated.
     */
    public WebChromeClient chromeClient = new UserAgreementChromeClient(this);

    public WebViewClient webViewClient = new UserAgreementWebViewClient(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_user_agreement_webview"), container, false);
        webView = (WebView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_webView"));
        localTextView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_local"));
        Button userAgreementButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_Button"));
        // When the close-logo flag is saved, the title and the button both show the alternative
        // agreement hint text instead of the layout's text.
        boolean closeLogo = SharedPreferencesUtils.getCloseLogoState();
        if (closeLogo) {
            String agreementHint = getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_mw_user"));
            TextView title = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_title_TextView"));
            title.setText(agreementHint);
            userAgreementButton.setText(agreementHint);
        }
        // Lets the fallback text scroll when the bundled agreement is longer than the view.
        localTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        userAgreementButton.setOnClickListener(new UserAgreementClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        if (webView != null && getActivity() != null && !getActivity().isFinishing()) {
            webView.clearCache(true);
            webView.destroy();
        }

        if (fragmentHandler != null && getActivity() != null && !getActivity().isFinishing()) {
            fragmentHandler.dismissLoading();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With no cache, each load fetches the agreement from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(120);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        if (NotchUtil.isSmallScreenLandscape(getActivity())) {
            webView.getLayoutParams().height = PlatformUtils.dip2px(getActivity(), 110);
        }

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        boolean networkConnected = NetWorkUtils.isNetworkConnected(getContext());
        if (networkConnected) {
            webView.loadUrl(WebUrls.aboutUsAgreementUrl);
        } else {
            showLocalAgreement();
        }
    }

    /**
     * getArguments() must not be null here. A missing agreement_mode reads as 0 through
     * Bundle.getInt.
     */
    final void onAgreementAccepted() {

        String account = getArguments().getString("account");
        String type = getArguments().getString("type");
        int agreementMode = getArguments().getInt("agreement_mode");
        String resString = getResString("mgp_sdk_2_0_toast_login_success");
        fragmentHandler.handleAgreementSuccess(agreementMode, resString, userId, accessToken, account, type);
    }

    /**
     * Hides the WebView before reading the asset, so it stays hidden even if reading fails. On
     * failure the online page is reloaded when connected, and only showWebAgreement makes the
     * WebView visible again.
     */
    final void showLocalAgreement() {

        AccountLog.e("隐藏WebView,使用TextView展示用户协议");

        webView.setVisibility(View.GONE);
        localTextView.setVisibility(View.VISIBLE);
        try {
            InputStream inputStream = getContext().getAssets().open("CYUserAgreement.txt");
            final String message = PlatformUtils.inputStreamToString(inputStream);
            getActivity().runOnUiThread(new TitleUpdateTask(this, message));
        } catch (Exception e) {
            AccountLog.e("读取本地用户协议发生异常:" + e.toString());
            if (webView != null && NetWorkUtils.isNetworkConnected(getContext())) {
                webView.loadUrl(WebUrls.aboutUsAgreementUrl);
            }
        }
    }

    final void showWebAgreement() {

        AccountLog.e("隐藏TextView,使用WebView展示用户协议");

        webView.setVisibility(View.VISIBLE);
        localTextView.setVisibility(View.GONE);
    }

    // Injects script that sets the page background and text colour
    void applyPageStyle(WebView view) {
        view.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='#ececec'};getSub();javascript:document.body.style.setProperty(\"color\", \"black\");");
    }

    final void requestAgreement() {

        userId = getArguments().getString("uid");
        accessToken = getArguments().getString("token");
        final String requestId = CyNetwork.getInstance().requestAccountAction(ApiPaths.addProtocolPath, userId, accessToken, new UserAgreementRequestListener(this));
        fragmentHandler.showLoading(null, new UserAgreementLoadingListener(this, requestId));
    }

    /**
     * Matches plain substrings, so any message containing "404", "500", "Error" or "state=false",
     * or either of the two page-not-found phrases, switches to the bundled agreement. The message
     * must not be null.
     */
    final void checkPageError(String message) {
        if (message.contains("网页无法打开") || message.contains("找不到网页")
                || message.contains("404") || message.contains("500")
                || message.contains("Error") || message.contains("state=false")) {

            showLocalAgreement();
        }
    }

}
