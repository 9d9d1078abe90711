/*
 * A vertical, centered layout shown in place of the web page when loading fails. The constructor
 * adds a title line, a message line and a refresh button in that order, which is also their
 * top-to-bottom order on screen. All sizes and margins are dp values passed through
 * PlatformUtils.dip2px. ErrorView attaches no click handling itself; callers get the button
 * through getRefreshBtn, for example WebWindow.getRefreshButton, and wire the refresh action
 * there.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class ErrorView extends LinearLayout {

    private final String errorTitle = "出错了！";
    private final String errorMessage = "请检查您的网络连接是否正常！";
    private final String refreshLabel = "刷新";
    private Button refreshButton;

    public ErrorView(Context context) {
        super(context);

        // Gravity and orientation are set before any child is added, so each child stacks
        // vertically at the center.
        initOrientation();
        addErrorView(context);
        addMessageView(context);
        addRefreshButton(context);
    }

    private void initOrientation() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void addMessageView(Context context) {
        TextView messageView = new TextView(context);
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10dp top margin spaces the message below the title, which has its own 26dp top margin.
        laParams.topMargin = PlatformUtils.dip2px(context, 10f);
        messageView.setLayoutParams(laParams);
        messageView.setTextColor(Color.rgb(176, 176, 176));
        messageView.setTextSize(14f);
        // Each text is kept to a single line, so a long message on a narrow window is cut off
        // rather than wrapped.
        messageView.setSingleLine(true);
        messageView.setText(errorMessage);
        addView(messageView);
    }

    private void addRefreshButton(Context context) {
        refreshButton = new Button(context);
        // A generated id lets other layouts refer to the button without clashing with ids already
        // in the hierarchy.
        refreshButton.setId(View.generateViewId());
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(
                PlatformUtils.dip2px(context, 255f),
                PlatformUtils.dip2px(context, 44f));
        laParams.topMargin = PlatformUtils.dip2px(context, 10f);
        refreshButton.setLayoutParams(laParams);
        refreshButton.setPadding(
                PlatformUtils.dip2px(context, 60f),
                PlatformUtils.dip2px(context, 10f),
                PlatformUtils.dip2px(context, 60f),
                PlatformUtils.dip2px(context, 10f));
        refreshButton.setBackgroundColor(Color.parseColor("#FEFEFE"));
        refreshButton.setTextSize(16f);
        refreshButton.setTextColor(Color.rgb(207, 207, 207));
        refreshButton.setText(refreshLabel);
        addView(refreshButton);
    }

    /**
     * The only way to reach the button from outside, since the field is private and set in the
     * constructor.
     */
    protected Button getRefreshBtn() {
        return this.refreshButton;
    }

    private void addErrorView(Context context) {
        TextView errorText = new TextView(context);
        errorText.setTextColor(Color.rgb(207, 207, 207));
        errorText.setTextSize(16f);
        errorText.setSingleLine(true);
        errorText.setText(errorTitle);
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        laParams.topMargin = PlatformUtils.dip2px(context, 26f);
        errorText.setLayoutParams(laParams);
        addView(errorText);
    }
}
