/*
 * Confirmation dialog with a title, an HTML message and yes/no buttons whose labels and click
 * callbacks come from the caller. The setters only store values in fields. The texts reach the
 * screen only in onCreate, where the layout is set, the four views are looked up, the stored texts
 * are copied into them and click listeners are attached. So texts must be set before the dialog is
 * first created, while callbacks are read again on every click.
 */
package com.ixraro.mgp.sdk.mbi.payment.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class CustomDialog extends Dialog {

    private String titleText;
    private String messageText;
    private String yesText;
    private String noText;

    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;

    /**
     * Package-visible so that YesClickListener and NoClickListener can read them on each click;
     * while a field is null, a click on that button does nothing.
     */
    YesClickCallback yesListener;
    NoClickCallback noListener;

    public CustomDialog(Context context) {
        super(context, ResourceUtil.getStyleId("mgp_sdk_4_0_custom_dialog_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    private void initViews() {
        yesButton = (Button) findViewById(ResourceUtil.getIdId("yes"));
        noButton = (Button) findViewById(ResourceUtil.getIdId("no"));
        titleView = (TextView) findViewById(ResourceUtil.getIdId("title"));
        messageView = (TextView) findViewById(ResourceUtil.getIdId("message"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("mgp_sdk_pay_custom_dialog"));
        // Touching outside the window does not cancel the dialog.
        setCanceledOnTouchOutside(false);
        initViews();
        // Must run after initViews, since applyContent writes into the views it looked up.
        applyContent();
        setListeners();
    }

    private void setListeners() {
        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }

    /**
     * A null text keeps the current label, but a null listener still replaces, and so clears, any
     * earlier callback.
     */
    public void setNoOption(String text, NoClickCallback listener) {
        if (text != null) {
            noText = text;
        }
        noListener = listener;
    }

    public void setYesOption(String text,YesClickCallback listener){
        if(text!=null){
            yesText=text;
        }
        yesListener=listener;
    }


    public void setTitleText(String cmbcCombinationPayDialogMessage) {
        titleText = cmbcCombinationPayDialogMessage;
    }

    /**
     * Runs only from onCreate, so values set later change the fields but not the views; a null
     * field leaves the layout's own text.
     */
    private void applyContent() {
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (messageText != null) {
            // Only the message is parsed as HTML, so tags in it render as formatting.
            messageView.setText(Html.fromHtml(messageText));
        }

        if (yesText != null) {
            yesButton.setText(yesText);
        }

        if (noText != null) {
            noButton.setText(noText);
        }
    }

    public void setMessage(String cmbcCombinationPayDialogMessage1) {
        messageText=cmbcCombinationPayDialogMessage1;
    }

    public interface YesClickCallback {
        public void onYesClick();
    }


    public interface NoClickCallback {
        public void onNoClick();
    }


}
