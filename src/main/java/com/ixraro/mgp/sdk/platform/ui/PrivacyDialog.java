/*
 * Shows the privacy-agreement dialog from the mgp_sdk_common_privacy_dialog layout, using
 * chainable setters that store the title, content and links before the dialog is shown. onCreate
 * inflates the layout, makes the dialog non-cancelable, finds the views, fills them and binds the
 * buttons, in that order. Each 《》 pair in the content becomes a coloured clickable span, and the
 * n-th pair maps to the n-th URL in the '|'-separated link string. A click tries the WebBridge web
 * view first, then a PrivacyWebViewDialog, then the system browser. buildLinkText fills links and
 * onLinkClicked reads it.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PrivacyDialog extends Dialog {

    protected String title;
    protected TextView titleView;
    protected String content;
    protected TextView contentView;
    protected String link;
    protected String agreeText;
    protected Button agreeButton;
    protected String cancelText;
    protected Button cancelButton;
    /**
     * Package-visible so that listener classes in this package can reach it.
     */
    OnCancelClickListener cancelListener;
    protected OnAgreeClickListener agreeListener;
    Context context;
    /**
     * Starts empty, so no spans are made until a link has been set, and each buildLinkText call
     * replaces it.
     */
    private String[] links = new String[0];
    protected LinearLayout rootLayout;

    public PrivacyDialog(Context context) {
        // Uses the SDK dialog style from resources, while the two-argument constructor takes a
        // theme id and also drops the window title.
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        this.context = context;
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        //隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(ResourcesUtil.getId("common_privacy_dialog_root"));
        titleView = (TextView) findViewById(ResourcesUtil.getId("common_privacy_dialog_title"));
        contentView = (TextView) findViewById(ResourcesUtil.getId("common_privacy_dialog_content"));
        agreeButton = (Button) findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn"));
        cancelButton = (Button) findViewById(ResourcesUtil.getId("common_privacy_dialog_cancel_btn"));
        // The link movement method lets clickable spans in this text react to taps, including the
        // ones buildLinkText sets.
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PrivacyDialog setContent(String content) {
        // "&&&" marks a line break, so "A&&&B" is stored as "A", a newline, then "B"; a null
        // argument throws here.
        this.content = content.replaceAll("&&&", "\n");
        return this;
    }

    /**
     * Can hold several URLs separated by '|', taken in the order the 《》 pairs appear in the
     * content.
     */
    public PrivacyDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public PrivacyDialog setTitleText(String content) {
        this.title = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_privacy_dialog"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        updateViews();
        bindListeners();
    }

    protected void bindListeners() {
        agreeButton.setOnClickListener(new PrivacyClickDelegate(this));
        cancelButton.setOnClickListener(new DialogOpenListener(this));
    }

    /**
     * Starts an ACTION_VIEW intent from the last activity tracked by the lifecycle manager, with
     * NEW_TASK set; any exception, such as no app handling the URI, only shows an "error" toast.
     */
    public static void openInBrowser(String url) {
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

    protected void updateViews() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // In landscape the root layout is widened to 427 dp.
        if (rootLayout != null && NotchUtil.isLandscapeOrientation(activity)) {
            rootLayout.getLayoutParams().width = PlatformUtils.dip2px(activity, 427f);
        }
        if (titleView != null && !TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title.trim());
        }
        if (contentView != null && !TextUtils.isEmpty(this.content)) {
            // The trimmed content goes through buildLinkText, so the bracketed titles become links
            // before the text is set.
            contentView.setText(buildLinkText(this.content.trim()));
            if (NotchUtil.isSmallScreenLandscape(activity)) {
                contentView.getLayoutParams().height = PlatformUtils.dip2px(activity, 110f);
            }
        }
        if (agreeButton != null && !TextUtils.isEmpty(this.agreeText)) {
            agreeButton.setText(this.agreeText.trim());
        }
        if (cancelButton != null && !TextUtils.isEmpty(this.cancelText)) {
            cancelButton.setText(this.cancelText.trim());
        }
    }

    public PrivacyDialog setAgreeListener(OnAgreeClickListener listener) {
        this.agreeListener = listener;
        return this;
    }

    public PrivacyDialog setCancelListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public interface OnAgreeClickListener {
        void onClick(View view);
    }

    public interface OnCancelClickListener {
        void onClick(View view);
    }


    /**
     * Collects every 《 and 》 position and pairs them two at a time by position alone, so pair x
     * spans positions index[2x] through index[2x+1] inclusive. For "读《用户协议》与《隐私政策》" the positions
     * are 1, 6, 8 and 13, and with link "a|b" span [1,7) opens a while [8,14) opens b. The loop
     * stops as soon as it runs out of URLs or complete pairs.
     */
    protected SpannableString buildLinkText(String str) {
        List<Integer> index = new ArrayList();
        for (int m = 0; m < str.length(); m++) {
            if (str.charAt(m) == '《'
                    || str.charAt(m) == '》') {
                index.add(m);
            }
        }
        Collections.sort(index);
        PlatformLog.e("隐私协议->", "书名号《》的个数size=" + index.size());
        if (!TextUtils.isEmpty(link)) {
            PlatformLog.e("隐私协议->", "链接->" + link);
            if (link.contains("|")) {
                // The pipe is escaped because split takes a regex; "a|b" gives {"a","b"}.
                links = link.split("\\|");
            } else {
                links = new String[]{link};
            }
            PlatformLog.e("隐私协议->", "链接个数->" + links.length);
        } else {
            PlatformLog.e("隐私协议->", "隐私协议链接为空,无法跳转");
        }
        // The link colour resource is read as a string and parsed, so it must be a colour string
        // Color.parseColor accepts.
        int colorLink = Color.parseColor(getContext().getString(ResourcesUtil.getColor("mgp_sdk_common_textview_color")));
        //可点击部分字符串
        SpannableString spannableString = new SpannableString(str);
        //设置点击监听和字体颜色
        for (int x = 0; null != links && x < links.length && x * 2 + 1 < index.size(); x++) {
            // Each span carries its pair number x and the bracket positions, so a click can pick
            // links[x] and the text between that pair.
            LinkClickSpan clickableSpan = new LinkClickSpan(this, x, str, index);
            int start = x * 2;
            int end = start + 1;
            spannableString.setSpan(clickableSpan, index.get(start), index.get(end) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan textSpan = new ForegroundColorSpan(colorLink);
            spannableString.setSpan(textSpan, index.get(start), index.get(end) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The page title is the text strictly inside the pair; for the example above, position 0 gives
     * "用户协议" and is sent as {"title":"用户协议"}. An empty URL at that position does nothing, and any
     * Throwable from WebBridge falls back to openWebDialog.
     */
    final void onLinkClicked(int position, String tag, List<Integer> index) {
        PlatformLog.dd("on call intent web");
        if (!TextUtils.isEmpty(links[position])) {
            String str = tag.substring(index.get(position * 2) + 1, index.get(position * 2 + 1));
            String url = links[position];
            try{
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(str)) {
                    object.put("title", str);
                }
                WebBridge.getInstance().openWebView(url, object.toString(), false);
            } catch (Throwable error) {
                PlatformLog.dd("intent Web error" + error.getMessage());
                openWebDialog(str, url);
            }

        }
    }

    /**
     * Second fallback: any Throwable while building or showing the web dialog hands the URL to
     * openInBrowser.
     */
    private void openWebDialog(String str, String url) {
        PlatformLog.dd("on call intent dialog web");
        try {
            PrivacyWebViewDialog webViewDialog = new PrivacyWebViewDialog(getContext());
            webViewDialog.setTitleStr(str).setWebViewUrl(url).show();
        } catch (Throwable error) {
            PlatformLog.dd("intent dialog Web error" + error.getMessage());
            openInBrowser(url);
        }
    }
}
