/*
 * Builds a privacy-consent dialog in code instead of from a layout resource, reusing the title,
 * content and button-text fields that PrivacyDialog stores through its setters. onCreate runs
 * initViews to create a white vertical panel holding a title, a content text and a row of exit and
 * agree buttons. It then blocks back presses and outside taps, lets updateViews copy the stored
 * strings into those views, and has bindListeners attach the click handlers. The order matters
 * because updateViews and bindListeners use the views that initViews creates. Unlike the parent,
 * the content is shown as plain trimmed text with no clickable bracket spans.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class PlainPrivacyDialog extends PrivacyDialog {

    /**
     * Kept for building every view in initViews; it holds the same context the parent stores.
     */
    private final Context context3;

    public PlainPrivacyDialog(Context context) {
        // Theme id 0 makes Dialog use the context's default dialog theme, and the two-argument
        // parent constructor also requests a window with no title.
        super(context, 0);
        this.context3 = context;
    }

    @Override
    protected void updateViews() {
        // Used only to test for a small landscape screen and to convert dp for that activity's
        // density.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title.trim());
        }
        if (contentView != null && !TextUtils.isEmpty(content)) {
            contentView.setText(content.trim());
            // On a small landscape screen the content height is fixed at 110 dp in pixels;
            // LinearLayout gave the view default layout params when initViews added it, so
            // getLayoutParams is not null here.
            if (NotchUtil.isSmallScreenLandscape(activity)) {
                contentView.getLayoutParams().height = PlatformUtils.dip2px(activity, 110f);
            }
        }
        // A null or empty text leaves the defaults "退出" and "同意" set in initViews.
        if (agreeButton != null && !TextUtils.isEmpty(agreeText)) {
            agreeButton.setText(agreeText.trim());
        }
        if (cancelButton != null && !TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText.trim());
        }
    }

    @Override
    protected void bindListeners() {
        // Agree defers to the callback from setAgreeListener, while exit always ends the app and
        // ignores any cancel callback.
        agreeButton.setOnClickListener(new PrivacyAgreeListener(this));
        cancelButton.setOnClickListener(new PrivacyExitListener(this));
    }

    @Override
    protected void initViews() {
        // Sizes are converted from dp to pixels for this context once; padding10 and padding10_10
        // come out equal.
        int padding10 = PlatformUtils.dip2px(context3, 10);
        int padding5 = PlatformUtils.dip2px(context3, 5);
        LinearLayout mgpPrivacyViewById = new LinearLayout(context3);
        int padding20 = PlatformUtils.dip2px(context3, 20);
        int padding10_10 = PlatformUtils.dip2px(context3, 10);
        int height40 = PlatformUtils.dip2px(context3, 40);
        // Panel padding is 20 dp on the left, top and right and 10 dp at the bottom.
        mgpPrivacyViewById.setPadding(padding20, padding20, padding20, padding10_10);
        mgpPrivacyViewById.setBackgroundColor(Color.WHITE);

        int width327 = PlatformUtils.dip2px(context3, 327);
        // The panel is fixed at 327 dp wide and its height wraps its children.
        LinearLayout.LayoutParams mgpPrivacyViewByIdparams = new LinearLayout.LayoutParams(width327, LinearLayout.LayoutParams.WRAP_CONTENT);
        mgpPrivacyViewById.setOrientation(LinearLayout.VERTICAL);
        setContentView(mgpPrivacyViewById, mgpPrivacyViewByIdparams);

        titleView = new TextView(context3);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        mgpPrivacyViewById.addView(titleView);
        contentView = new TextView(context3);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(0, padding10, 0, 0);
        mgpPrivacyViewById.addView(contentView);
        LinearLayout linearLayout = new LinearLayout(context3);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context3);
        cancelButton.setPadding(padding10, padding5, padding10, padding5);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setText("退出");
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundColor(Color.parseColor("#9a9a9a"));
        // Width 0 with weight 1 on both buttons splits the row width equally once the 20 dp left
        // margin on agree is taken out.
        LinearLayout.LayoutParams cancelparams = new LinearLayout.LayoutParams(0, height40);
        cancelparams.weight = 1;
        linearLayout.addView(cancelButton, cancelparams);
        agreeButton = new Button(context3);
        agreeButton.setPadding(padding10, padding5, padding10, padding5);
        agreeButton.setTextColor(Color.WHITE);
        agreeButton.setText("同意");
        agreeButton.setGravity(Gravity.CENTER);
        agreeButton.setBackgroundColor(Color.parseColor("#FF9C12"));
        LinearLayout.LayoutParams agreeparams = new LinearLayout.LayoutParams(0, height40);
        agreeparams.weight = 1;
        agreeparams.leftMargin = padding20;
        linearLayout.addView(agreeButton, agreeparams);
        // The button row fills the panel width at 40 dp high, with 10 dp above and below.
        LinearLayout.LayoutParams mgpPrivacyViewByIdlinearLayoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height40);
        mgpPrivacyViewByIdlinearLayoutparams.setMargins(0, padding10_10, 0, padding10_10);
        mgpPrivacyViewById.addView(linearLayout, mgpPrivacyViewByIdlinearLayoutparams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before updateViews and bindListeners run, and with cancelling
        // turned off a back press or a tap outside does not close the dialog.
        initViews();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        updateViews();
        bindListeners();
    }
}
