/*
 * Non-focusable popup with a transparent background that shows an optional tip. showWithTimeout
 * schedules its dismissal after three seconds, and dismissal by any route cancels that pending
 * task through TipPopupDismissListener.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class PrivacyCheckPopup extends PopupWindow {
    final Runnable dismissTask;
    final View contentView;

    public PrivacyCheckPopup(Context context, String tipText) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_pop_check_privacy_layout"), null, false);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0));
        // Without focus, the popup leaves key and touch focus with the window beneath it.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Empty or null text keeps the layout's default message.
        if(!TextUtils.isEmpty(tipText)) {
            TextView titleView = (TextView) contentView.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_pop_check_privacy_tv_msg"));
            titleView.setText(tipText);
        }

        setOnDismissListener(new TipPopupDismissListener(this));
        dismissTask = new TipPopupDismissTask(this);
    }

    public void showWithTimeout() {
        // Removing the pending task first makes repeated calls restart the three-second window
        // instead of queuing several dismissals.
        contentView.removeCallbacks(dismissTask);

        int delayMillis = 3000;
        contentView.postDelayed(dismissTask,delayMillis);
    }
}
