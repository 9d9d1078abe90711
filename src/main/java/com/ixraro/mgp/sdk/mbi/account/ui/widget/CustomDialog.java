/*
 * Builds a yes/no dialog with a title and an HTML message. Texts and callbacks are stored by
 * setters and applied to the views in onCreate, so they must be set before the dialog is first
 * created. Each button forwards to its YesClickListener or NoClickListener through
 * DialogYesClickListener or DialogNoClickListener, which skip a null callback. Neither button
 * dismisses the dialog itself.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context, ResourcesUtil.getStyle(context,  "mgp_sdk_3_0_custom_dialog"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    private void bindViews() {
        yesButton = (Button) findViewById(ResourcesUtil.getId("yes"));
        noButton = (Button) findViewById(ResourcesUtil.getId("no"));
        titleView = (TextView) findViewById(ResourcesUtil.getId("title"));
        messageView = (TextView) findViewById(ResourcesUtil.getId("message"));
    }

    YesClickListener yesListener;
    NoClickListener noListener;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String messageText;
    private String yesText;
    private String noText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout( "mgp_sdk_3_0_custom_dialog"));
        // Outside taps are ignored, but setCancelable is not called, so the back key still cancels
        // the dialog by default.
        setCanceledOnTouchOutside(false);
        bindViews();
        applyTexts();
        setListeners();
    }

    private void setListeners() {
        yesButton.setOnClickListener(new DialogYesClickListener(this));
        noButton.setOnClickListener(new DialogNoClickListener(this));
    }

    /**
     * A null noText keeps the previously set label, while the listener is always replaced, so
     * passing null clears the callback.
     */
    public void setNoButton(String noText, NoClickListener noListener) {
        if (noText != null) {
            this.noText = noText;
        }
        this.noListener = noListener;
    }

    public void setYesButton(String yesText, YesClickListener yesListener) {
        if (yesText != null) {
            this.yesText = yesText;
        }
        this.yesListener = yesListener;
    }

    public void setTitleText(String title) {
        titleText = title;
    }

    /**
     * Each null field leaves the layout's own text; an empty string is still applied.
     */
    private void applyTexts() {
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (messageText != null) {
            // The message is parsed as HTML, so markup in it is rendered as styling rather than
            // shown as text.
            messageView.setText(Html.fromHtml((messageText)));
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public interface NoClickListener {
        void onNoClick();
    }

    public interface YesClickListener {
        void onYesClick();
    }
}
