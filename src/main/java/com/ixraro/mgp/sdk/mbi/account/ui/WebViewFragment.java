/*
 * Shows a full-screen web page for the logged-in account and lets that page call back into the
 * app. The page loads only when the first stored account has a token; otherwise an error text
 * replaces the web view. WebViewFragmentClient and WebViewKeyListener share this fragment's
 * webView, errorView, loadingDialog and loadError fields and toggle visibility as pages start,
 * finish or fail. The page's script reaches the app through JsBridge, registered as "cyuc". It can
 * finish the activity, log out, open payment history, or write a new token and login name into
 * account storage.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.AccLoadingDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

import java.util.List;

public class WebViewFragment extends BaseDialogFragment implements View.OnClickListener{
    WebView webView;
    AccLoadingDialog loadingDialog;
    TextView titleView, errorView;
    /**
     * Set to true by WebViewFragmentClient on a load error and read when a page finishes, to keep
     * the error view up.
     */
    boolean loadError;

    @Override
    public void onClick(View v) {
        // The right button closes the whole activity. The left button goes back through the page
        // history and closes the activity only when there is no history left.
        if (v.getId() == ResourcesUtil.getId("mgp_title_right_ibth")){
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_left_ibtn")){
            if (webView.canGoBack()) {
                WebSettings ws = webView.getSettings();
                // The cache is switched off before going back, so the earlier page is refetched
                // rather than shown from cache. The setting also stays in force for later loads.
                ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack();
            } else {
                getActivity().finish();
            }


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, to take effect. The
        // translucent full-screen theme makes the dialog cover the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_webview"), container, false);
        // Created here; WebViewFragmentClient shows and dismisses it as pages start and finish.
        loadingDialog = new AccLoadingDialog(getContext());
        LinearLayout mTitleLayout = view.findViewById(ResourcesUtil.getId("mgp_title_layout"));
        NotchUtil.setTitleViewHeight(getContext(), mTitleLayout);
        titleView = view.findViewById(ResourcesUtil.getId("mgp_title_tv"));
        webView = view.findViewById(ResourcesUtil.getId("web_view"));
        errorView = view.findViewById(ResourcesUtil.getId("tv_web_error"));
        ImageButton mgpTitleLeftIbtn = view.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        ImageButton mgpTitleRightIbtn = view.findViewById(ResourcesUtil.getId("mgp_title_right_ibth"));
        mgpTitleLeftIbtn.setOnClickListener(this);
        mgpTitleRightIbtn.setOnClickListener(this);
        NotchUtil.setTitleLeftButtonMargins(getContext(), mgpTitleLeftIbtn, 60, 36);
        NotchUtil.setTitleRightButtonMargins(getContext(), mgpTitleRightIbtn, 60, 36);

        // Runs after webView is assigned above, since the listener is installed on it.
        setupWindowInsets();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view and closes the loading dialog so its window is not left open after
        // the fragment goes.
        webView.destroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Counts the fragments still visible in the activity. When none remain, or the manager
        // lists no fragments, the activity is finished unless it is already finishing, so closing
        // the last dialog also closes its host.
        int currentCount = 0;
        if ((getActivity() != null) && (getActivity().getSupportFragmentManager() != null)) {
            List<Fragment> fragLists = getActivity().getSupportFragmentManager().getFragments();
            if (fragLists != null && fragLists.size() > 0) {
                for (int i = 0; i < fragLists.size(); i++) {
                    if (fragLists.get(i).isVisible()) {
                        currentCount++;
                    }
                }
                if (currentCount == 0) {
                    if ((getActivity() != null) && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            } else {
                if ((getActivity() != null) && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript must stay on for the page to call the JsBridge methods.
        webView.getSettings().setJavaScriptEnabled(true);//支持JS
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        //支持加载网页布局方式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "SDKVersion/v3.6.2 SDKChannel/And_Example_Official");
        webView.setOnKeyListener(new WebViewKeyListener(this));
        //支持App内部跳转
        webView.setWebViewClient(new WebViewFragmentClient(this));
        WebViewTitleChromeClient webChrome = new WebViewTitleChromeClient(this);
        webView.setWebChromeClient(webChrome);

        webView.addJavascriptInterface(new JsBridge(), "cyuc");
        // Only the first stored account is checked. With no accounts, or a first account without a
        // token, the page is not loaded and the error text shows instead.
        List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
        String token = "";
        if ((accounts != null) && !accounts.isEmpty()) {
            token = accounts.get(0).getToken();
        }
        if (TextUtils.isEmpty(token)) {
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The caller must supply the page address in the fragment arguments under "url".
            String url = getArguments().getString("url");
            AccountLog.d("WebViewFragment->Url:" + (!TextUtils.isEmpty(url) ? url : ""));
            webView.loadUrl(url);
        }
    }

    /**
     * Stores a non-empty token under key authToken in the CYAuth preferences and skips empty or
     * null tokens. Any exception while storing is logged rather than thrown, so the bridge call
     * still completes.
     */
    private void saveAuthToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                SharedPreferencesUtils.putAndApply(getContext(), "CYAuth", "authToken", token);
            }
        } catch (Exception e) {
            AccountLog.dd("auth SDK update token e : " + e.getMessage());
        }
    }

    // Applies window insets to the web view on API 26 and above
    private void setupWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setOnApplyWindowInsetsListener(new WebViewInsetsListener(this));
        }
    }


    public class JsBridge {

        @JavascriptInterface
        public void closeview() {
            AccountLog.d("closeview");
            getActivity().finish();
        }

        @JavascriptInterface
        public void logout() {
            AccountLog.d("web logout");
            CYAccountSDK.getInstance().logout();
            getActivity().finish();
        }

        @JavascriptInterface
        public void tonativepage(String tofs) {
            // Only the charge-history key opens a native page; other keys are ignored.
            if (tofs.equals("PAGEKEY_CHARGE_HISTORY")) {
                fragmentHandler.onCallPayHistory();
            }
        }

        @JavascriptInterface
        public void update_cysid(String custId, String newCysid) {
            AccountLog.i("old token and new token received");
            // Replaces the token of the first stored account and saves it. The auth token is
            // written to preferences even when no account is stored.
            List<AccountRecord> oldAccounts = AccountStorage.getInstance().getAccounts();
            if ((oldAccounts != null) && !oldAccounts.isEmpty()) {
                AccountRecord record = oldAccounts.get(0);
                record.setToken(newCysid);
                AccountStorage.getInstance().saveAccount(record);
            }
            saveAuthToken(newCysid);
        }

        @JavascriptInterface
        public void update_loginname(String custId, String newCysid, String oldLoginName,
                                     String newLoginname) {
            AccountLog.i("old cysid and newcysid received");
            AccountLog.i("old oldname = " +
                    oldLoginName + " and newname = " + newLoginname);
            // Makes the same token update as update_cysid and also sets a new stored account name
            // when both names are non-empty. With an empty new name, only the token changes.
            List<AccountRecord> oldAccounts = AccountStorage.getInstance().getAccounts();
            if ((oldAccounts != null) && !oldAccounts.isEmpty()) {
                AccountRecord record = oldAccounts.get(0);
                record.setToken(newCysid);
                String oldName = oldAccounts.get(0).getAccount();
                if (!TextUtils.isEmpty(newLoginname) && !TextUtils.isEmpty(oldName)) {
                    String accountName;
                    // For an old name longer than six characters, the first six are kept as a
                    // prefix and the new name is appended, except that prefix TYPE:T becomes
                    // TYPE:E. Shorter names get TYPE:E. With new name "bob", "TYPE:Tabc" gives
                    // "TYPE:Ebob", "TYPE:Xabc" gives "TYPE:Xbob", and "abc" gives "TYPE:Ebob".
                    if (oldName.length() > 6) {
                        String account = oldName.substring(0, 6);
                        if (account.equals("TYPE:T")) {
                            accountName = "TYPE:E" + newLoginname;
                        } else {
                            accountName = account + newLoginname;
                        }
                    } else {
                        accountName = "TYPE:E" + newLoginname;
                    }
                    record.setAccount(accountName);
                }
                AccountStorage.getInstance().saveAccount(record);
            }
            saveAuthToken(newCysid);
        }
    }
}
