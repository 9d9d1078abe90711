/*
 * Builds and drives the shared parts of the account login screens: the title bar, the row of
 * login-method buttons and the privacy-consent checkbox with its linked agreement text. One
 * instance holds the views found by the init methods, so those init calls must run on a screen
 * before the visibility, title and privacy methods touch it. setIncludeViewOnClick lets the close
 * button through at once and then blocks the login buttons until the privacy box is selected.
 * After that it either starts a request, hands off to a third-party client or asks the callback to
 * switch dialogs. Privacy views are kept as stacks so that updatePrivacyView can give control back
 * to the screen beneath a closing one.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.QqLogin;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LoginIncludeView {
    /**
     * One eager instance serves every login screen, so the view fields below hold whatever the
     * latest matching init method, or updatePrivacyView for the privacy pair, assigned.
     */
    private static final LoginIncludeView sInstance = new LoginIncludeView();
    /**
     * Parallel stacks with one entry per initPrivacyView call; the top entry is the current
     * screen's checkbox and text, and updatePrivacyView pops it.
     */
    private final List<ImageView> privacyImages = new ArrayList<>();
    private final List<TextView> privacyTextViews = new ArrayList<>();
    /**
     * String resource id for the back or logo title text; 0 means none was set, and both
     * setBackBtn methods then leave that text as it is.
     */
    private int backTitleResId;
    private ImageButton closeButton;
    private ImageButton backButton;
    private ImageView logoImageView;
    private TextView backTextView;
    private TextView titleTextView;
    private TextView logoTextView;
    private Button touristButton;
    private Button chengyouButton;
    private Button daojianButton;
    private Button ixraroButton;
    private Button qqButton;
    private Button weixinButton;
    private Button jingangButton;
    ImageView privacyCheckImage;
    /**
     * Shared consent state that outlives any one checkbox; updatePrivacyView reapplies it to a
     * restored checkbox, and in this class only onDestroy resets it.
     */
    boolean privacyChecked;
    private TextView privacyTextView;
    private TextView privacyLeftTextView;

    /**
     * Defaults that buildPrivacyText may overwrite from options; because the instance is shared,
     * an override stays for later screens until another non-empty value replaces it.
     */
    String privacyUrl = WebUrls.phonePrivacyUrl;
    String userAgreementUrl = WebUrls.userAgreementUrl;
    /**
     * Created in showPrivacyPopup only while null, so it is reused for as long as it stays set.
     */
    PrivacyCheckPopup privacyPopup;

    /**
     * 通过实例获取LoginIncludeView对象
     * 参数: 无
     * 返回值: LoginIncludeView LoginIncludeView对象实例
     */
    public static LoginIncludeView getInstance() {
        return sInstance;
    }

    /**
     * The request is started before the loading UI because LoadingTagCallback needs the tag the
     * request returns; the login result goes to VisitorLoginRequestListener with the same
     * callback.
     */
    public static void TouristsLogin(Activity activity, String from, final FragmentHandleAble callback) {
        //点击游客登录
        AccountUtil.pageBtn(activity, from, "visitors_login");
        String requestTag = CyNetwork.getInstance().requestAccountTouristRegister(new VisitorLoginRequestListener(activity, callback));
        callback.showLoading(null, new LoadingTagCallback(requestTag));

    }

    /**
     * Unlike the QQ and WeChat routes, no login happens here: the click is recorded and the
     * callback is asked to open the Chengyou dialog with isAuth in the bundle.
     */
    public static void ChengyouLogin(Activity activity, String from, final FragmentHandleAble callback, boolean isAuth) {
        //点击橙游行登录
        AccountUtil.pageBtn(activity, from, "cymobile_login");
        Bundle bundle = new Bundle();
        // Carries isAuth to the switched dialog under this key. The Ixraro, Daojian and Jingang
        // paths use the same key.
        bundle.putBoolean("account_union_login", isAuth);
        callback.switchDialog("LOGIN_CHENGYOU", bundle);
    }

    public static void IxraroLogin(Activity activity, String from, final FragmentHandleAble callback, boolean isAuth) {
        //点击通行证登录
        AccountUtil.pageBtn(activity, from, "cypass");
        Bundle bundle = new Bundle();
        bundle.putBoolean("account_union_login", isAuth);
        callback.switchDialog("LOGIN_IXRARO", bundle);

    }

    /**
     * With no activity, the failure goes straight to the callback with source "qq". With an
     * activity but no QQ client, only a toast is shown and the callback is not called, so callers
     * get no result in that case.
     */
    public static void QQLogin(Activity activity, String from, final FragmentHandleAble callback, boolean isAuth, String token) {
        //点击qq登录
        AccountUtil.pageBtn(activity, from, "qq");
        if (activity != null) {
            boolean available = AccountUtil.isQQClientAvailable(activity);
            if (available) {
                QqLogin.getInstance().startQqLogin(activity, token, callback, isAuth);
            } else {
                ToastManager.showToast(activity, activity.getString(ResourcesUtil
                        .getString("mgp_sdk_3_0_login_tq_uninstalled")));
            }
        } else {
            callback.handleLoginResult(false, null, null, null, null, "qq");
        }
    }

    /**
     * Same shape as QQLogin, but isAuth is not passed on; the WeChat flow receives only the token
     * and the callback.
     */
    public static void WeChatLogin(Activity activity, String from, final FragmentHandleAble callback, String token) {
        //点击微信登录
        AccountUtil.pageBtn(activity, from, "wechat");
        if (activity != null) {
            WeiXinLogin instance = WeiXinLogin.getInstance();
            boolean available = instance.isWeChatAppInstalled(activity);
            if (available) {
                instance.gotoWXLogin(activity, token, callback);
            } else {
                ToastManager.showToast(activity, activity.getString(ResourcesUtil
                        .getString("mgp_sdk_3_0_login_wexin_uninstalled")));
            }
        } else {
            callback.handleLoginResult(false, null, null, null, null, "wechat");
        }
    }

    public static void DjLogin(Activity activity, String from, final FragmentHandleAble callback, boolean isAuth) {
        //点击大键盘登录
        AccountUtil.pageBtn(activity, from, "dj");
        Bundle bundle = new Bundle();
        bundle.putBoolean("account_union_login", isAuth);
        callback.switchDialog("LOGIN_DAOJIAN", bundle);
    }

    /**
     * Mirrors ChengyouLogin with its own click label and dialog tag.
     */
    public static void JGLogin(Activity activity, String from, final FragmentHandleAble callback, boolean isAuth) {
        AccountUtil.pageBtn(activity, from, "jingang");
        Bundle bundle = new Bundle();
        bundle.putBoolean("account_union_login", isAuth);
        callback.switchDialog("LOGIN_JINGANG", bundle);
    }

    /**
     * Handles only the close button and ignores every other id. The one-key login is dismissed and
     * the cancel is reported before the activity is finished.
     */
    public static void setCloseViewOnClick(Activity activity, View v, String from, final FragmentHandleAble
            callback, boolean isAuth, String token, DialogFragment dialogFragment) {
        if (activity == null) {
            AccountLog.e("Activity为空");
            return;
        }
        int id = v.getId();
        if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {//关闭界面
            AccountLog.i("关闭界面");
            AccountUtil.pageBtn(activity, from, "close");
            AccountActivity.dismissOneKeyLogin(activity);
            callback.onLoginCancel();
            activity.finish();
        }
    }

    /**
     * 登录页面的点击事件响应方法
     * 参数: v view 控件
     */
    public static void setIncludeViewOnClick(Activity activity, View v, String from, final FragmentHandleAble
            callback, boolean isAuth, String token, DialogFragment dialogFragment) {
        if (activity == null) {
            AccountLog.e("Activity为空");
            return;
        }
        int id = v.getId();
        // Close is checked before the privacy gate so the user can leave without ticking the box;
        // the return keeps the click from reaching the login branches.
        if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {//关闭界面
            AccountLog.i("关闭界面");
            AccountUtil.pageBtn(activity, from, "close");
            AccountActivity.dismissOneKeyLogin(activity);
            callback.onLoginCancel();
            activity.finish();
            return;
        }

        // When consent is missing, isCheckPrivacy has already queued the hint popup, so returning
        // here just drops the click.
        if (!LoginIncludeView.getInstance().isCheckPrivacy(activity, dialogFragment)) {//没勾选隐私条款
            return;
        }

        // Ids are looked up by resource name on each click; a view with none of these ids does
        // nothing past the privacy check.
        if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_touris_Button")) {//游客登录
            TouristsLogin(activity, from, callback);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")) {//橙游行账号
            ChengyouLogin(activity, from, callback, isAuth);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")) {//通行证
            IxraroLogin(activity, from, callback, isAuth);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")) {//大键盘
            DjLogin(activity, from, callback, isAuth);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")) {//qq登录
            QQLogin(activity, from, callback, isAuth, token);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton")) {//微信登录
            WeChatLogin(activity, from, callback, token);
        } else if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")) {
            JGLogin(activity, from, callback, isAuth);
        }
    }

    /**
     * Only the four buttons that switch to another dialog close the current fragment; tourist, QQ
     * and WeChat clicks leave it open. dismissAllowingStateLoss avoids the exception a plain
     * dismiss throws once the activity state has been saved.
     */
    public static void dismissAuthAndFragment(Activity activity, View v, DialogFragment dialogFragment) {
        int id = v.getId();
        if (id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")
                || id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")
                || id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")
                || id == ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")) {
            if (activity != null) {
                AccountActivity.dismissOneKeyLogin(activity);
            }
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Any Throwable from the in-SDK web view, errors included, falls back to the system browser
     * with the same url.
     */
    public static void intentSdkWeb(String url) {
        try {
            WebBridge.getInstance().openWebView(url, null, false);
        } catch (Throwable e) {
            intentSystemWeb(url);
        }
    }

    /**
     * Uses whichever activity the lifecycle manager saw last. A failed parse or launch, such as no
     * app handling the uri or a null activity, ends in the catch and an "error" toast.
     */
    public static void intentSystemWeb(String url) {
        PlatformLog.dd("on call intent system web");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastManager.showToast(activity, "error");
        }
    }

    /**
     * Repeat calls set the same text, and before initTitleIncludeView the call does nothing;
     * setOtherLoginIconState may call it up to four times in one pass.
     */
    public void changeLoginIncludeViewTitleTv() {
        if (titleTextView != null)
            titleTextView.setText(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_3"));
    }

    /**
     * Pushes the new checkbox and text onto the stacks so updatePrivacyView can later return to
     * the previous screen's pair; the checkbox starts in the shared privacyChecked state.
     */
    public void initPrivacyView(Activity activity, View view, Bundle options, View.OnClickListener onClickListener) {
        privacyCheckImage = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_im"));
        privacyCheckImage.setOnClickListener(onClickListener);
        privacyCheckImage.setSelected(privacyChecked);
        privacyCheckImage.setOnClickListener(new PrivacyCheckToggleListener(this));

        privacyLeftTextView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_left_tv"));
        privacyLeftTextView.setOnClickListener(onClickListener);
        privacyLeftTextView.setOnClickListener(new PrivacyCheckToggleAltListener(this));

        privacyTextView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_tv"));
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from showing a colored block behind it.
        privacyTextView.setHighlightColor(view.getResources().getColor(android.R.color.transparent));
        // buildPrivacyText reads privacyTextView, so this call must come after the lookup above;
        // it adds spans to the text the layout already holds.
        SpannableString spannableString = buildPrivacyText(activity, options);
        privacyTextView.setText(spannableString);
        privacyImages.add(privacyCheckImage);
        privacyTextViews.add(privacyTextView);
    }

    /**
     * Only close and back get the listener. The logo is hidden here if the stored close-logo flag
     * is set, and setBackBtnHidden reads that flag again later.
     */
    public void initTitleIncludeView(View view, View.OnClickListener l) {
        closeButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton"));//关闭按钮
        backButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton"));//返回按钮
        logoImageView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_logo_ImageView"));
        backTextView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_TextView"));
        titleTextView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_title_tv"));
        logoTextView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_logo_TextView"));
        closeButton.setOnClickListener(l);
        backButton.setOnClickListener(l);

        if (SharedPreferencesUtils.getCloseLogoState()) {
            logoImageView.setVisibility(View.GONE);
        }

    }

    /**
     * All seven buttons must exist in the layout, since each is used without a null check here and
     * in setOtherLoginIconState.
     */
    public void initBottomIncludeView(View view, View.OnClickListener l) {
        touristButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_touris_Button"));//游客登录
        chengyouButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button"));//橙游行登录
        daojianButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button"));//大键盘
        ixraroButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button"));//通行证
        qqButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton"));//qq快速登录
        weixinButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton"));//微信快速登录
        jingangButton = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton"));
        touristButton.setOnClickListener(l);
        chengyouButton.setOnClickListener(l);
        daojianButton.setOnClickListener(l);
        ixraroButton.setOnClickListener(l);
        qqButton.setOnClickListener(l);
        weixinButton.setOnClickListener(l);
        jingangButton.setOnClickListener(l);
    }

    /**
     * Resets consent and empties both stacks, but privacyCheckImage, privacyTextView and the title
     * and button fields keep pointing at the old views until the next init.
     */
    public void onDestroy() {
        privacyChecked = false;//清除隐私协议选中状态
        privacyImages.clear();
        privacyTextViews.clear();
    }

    /**
     * Missing or empty option strings keep the current url, so a null options bundle leaves both
     * urls unchanged.
     */
    protected SpannableString buildPrivacyText(Activity activity, Bundle options) {
        if (options != null) {
            String privacyUrlVal = options.getString("sdk_privacy_url");
            privacyUrl = TextUtils.isEmpty(privacyUrlVal) ? privacyUrl : privacyUrlVal;
            String agreementUrlVal = options.getString("sdk_user_url");
            userAgreementUrl = TextUtils.isEmpty(agreementUrlVal) ? userAgreementUrl : agreementUrlVal;
        }
        String text = privacyTextView.getText().toString();
        SpannableString span = new SpannableString(text);
        // The text must contain 《 and 》, since indexOf gives -1 otherwise and setSpan rejects a
        // negative start. Spans end at endIndex + 1 so the closing bracket is linked too; for
        // "A《B》C《D》" the first pair spans 1 to 4 and the second 5 to 8.
        int startIndex = text.indexOf("《");
        int endIndex = text.indexOf("》");
        AgreementLinkSpan agreementLinkSpan = new AgreementLinkSpan(this);
        span.setSpan(agreementLinkSpan, startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The color resource is read as a string and parsed, so it must be in a form
        // Color.parseColor accepts, such as #RRGGBB; the one color is reused for both links.
        String color = activity.getString(ResourcesUtil.getColor("mgp_sdk_common_textview_color"));
        int resColor = Color.parseColor(color);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resColor);
        span.setSpan(foregroundColorSpan, startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // lastIndexOf finds the second pair; if the text has only one bracketed title, both link
        // spans cover the same range.
        int startIndex2 = text.lastIndexOf("《");
        int endIndex2 = text.lastIndexOf("》");
        PolicyLinkSpan policyLinkSpan = new PolicyLinkSpan(this);
        span.setSpan(policyLinkSpan, startIndex2, endIndex2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(resColor);
        span.setSpan(foregroundColorSpan2, startIndex2, endIndex2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * The backButton null check stands for the whole title bar, because logoImageView and
     * backTextView come from the same initTitleIncludeView call. The logo comes back unless the
     * close-logo flag is set.
     */
    public void setBackBtnHidden() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
            logoImageView.setVisibility(!SharedPreferencesUtils.getCloseLogoState() ? View.VISIBLE : View.GONE);
            if (backTitleResId != 0) {
                backTextView.setText(backTitleResId);
            }
        }
    }

    /**
     * Opposite of setBackBtnHidden: the logo image always hides, and the title goes to
     * logoTextView instead of backTextView.
     */
    public void setBackBtnOpen() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.GONE);
            if (backTitleResId != 0) {
                logoTextView.setVisibility(View.VISIBLE);
                logoTextView.setText(backTitleResId);
            }
        }
    }

    public void setCloseBtnHidden() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next setBackBtnHidden or setBackBtnOpen call and does not change any
     * text itself.
     */
    public void setBackTitle(int title) {
        this.backTitleResId = title;
    }

    /**
     * 根据屏蔽回来设置登录大按钮的图标是否隐藏
     * 参数:
     * 返回值: 屏蔽的按钮超过6个时返回true
     */
    public boolean setOtherLoginIconState(Bundle options) {
        // Counts hidden methods among seven buttons, so the result passes 6 only when every one is
        // hidden; hiding tourist, QQ and WeChat, for example, gives 3 and false.
        int hideLoginWays = 0;//屏蔽的图标个数
        // Null options hide nothing and return false; non-null options need initBottomIncludeView
        // to have run, since the buttons are used without null checks.
        if (options != null) {

            //游客隐藏
            if (options.getBoolean("hidden_ty_account")) {
                touristButton.setVisibility(View.GONE);
                hideLoginWays++;
            }
            //橙游行  cy平台橙游行  ey平台橙游行
            if (options.getBoolean("hidden_ey_account") ||
                    options.getBoolean("hidden_mobile_packages")) {
                chengyouButton.setVisibility(View.GONE);
                hideLoginWays++;
            } else {
                // The title text changes whenever any of Chengyou, Daojian, Ixraro or Jingang
                // stays visible.
                changeLoginIncludeViewTitleTv();
            }
            //大键盘
            if (options.getBoolean("hidden_dj_account")) {
                daojianButton.setVisibility(View.GONE);
                hideLoginWays++;
            } else {
                changeLoginIncludeViewTitleTv();
            }
            //通行证
            if (options.getBoolean("hidden_cy_account") ||
                    options.getBoolean("hidden_cy_pass_packages")) {
                ixraroButton.setVisibility(View.GONE);
                hideLoginWays++;
            } else {
                changeLoginIncludeViewTitleTv();
            }
            if (options.getBoolean("hidden_qq_account") ||
                    options.getBoolean("hidden_qq_packages")) {
                qqButton.setVisibility(View.GONE);
                hideLoginWays++;
            }
            if (options.getBoolean("hidden_wx_account") ||
                    options.getBoolean("hidden_wx_packages")) {
                weixinButton.setVisibility(View.GONE);
                hideLoginWays++;
            }
            if (options.getBoolean("hidden_jg_account") ||
                    options.getBoolean("hidden_jg_packages")) {
                jingangButton.setVisibility(View.GONE);
                hideLoginWays++;
            } else {
                changeLoginIncludeViewTitleTv();
            }
        }
        // With seven buttons counted, only a count of 7 reaches this branch.
        if (hideLoginWays > 6) {//非常规不展示ICON
            return true;
        }
        return false;
    }

    /**
     * Passes when there is no checkbox, when it is GONE, when it is selected or when the activity
     * is null; only an unticked box that is not GONE blocks and queues the hint.
     */
    public boolean isCheckPrivacy(Activity activity, DialogFragment dialog) {
        //有隐私按钮且未选中
        if (privacyCheckImage != null && privacyCheckImage.getVisibility() != View.GONE &&
                !privacyCheckImage.isSelected() && activity != null) {
            activity.runOnUiThread(new ShowDialogRunnable(this, activity, dialog));//异步显示
            return false;
        }
        return true;
    }

    /**
     * Pops the top screen's pair and makes the one beneath it current, restoring its selection
     * from privacyChecked. With sizes 2 and 2, index 1 is removed from each and index 0 becomes
     * current; below 2 in either list nothing changes, so this never removes the last pair.
     */
    public void updatePrivacyView() {
        if (privacyImages.size() >= 2 && privacyTextViews.size() >= 2) {
            privacyImages.remove(privacyImages.size() - 1);
            privacyCheckImage = privacyImages.get(privacyImages.size() - 1);
            privacyCheckImage.setSelected(privacyChecked);

            privacyTextViews.remove(privacyTextViews.size() - 1);
            privacyTextView = privacyTextViews.get(privacyTextViews.size() - 1);
        }
    }

    /**
     * Any exception, including a dialog with no view, falls back to a hint toast instead of the
     * popup.
     */
    void showPrivacyPopup(Activity activity, DialogFragment dialog) {
        try {
            int[] location = new int[2];
            privacyCheckImage.getLocationInWindow(location);
            if (privacyPopup == null) {
                privacyPopup = new PrivacyCheckPopup(activity, "");
                // The detach listener is added only when the popup is created, so it sits on
                // whichever checkbox was current at that moment.
                privacyCheckImage.addOnAttachStateChangeListener(new DialogDetachListener(this));
            }
            // Offsets are in dp and converted on each call: x = left - 26 + 6 + 10 = left - 10 dp
            // and y = top - 42 dp, which places the popup above and slightly left of the checkbox.
            int x = location[0] - CommonUtil.dpToPx(17 + 9) + CommonUtil.dpToPx(6) + CommonUtil.dpToPx(10);
            int y = location[1] - CommonUtil.dpToPx(35 + 7);
            privacyPopup.showAtLocation(dialog.getView().getRootView(), Gravity.NO_GRAVITY, x, y);
            privacyPopup.showWithTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast(activity, activity.getString(ResourcesUtil
                    .getString("mgp_sdk_4_0_login_check_privacy_hint")));
        }
    }
}
