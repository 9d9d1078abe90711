package com.ixraro.mgp.sdk.mbi.account.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ResendCountDownTimer extends CountDownTimer {
    private final TextView textView;

    public ResendCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        // This resolves a string resource id, so the int overload of setText is used.
        textView.setText(ResourcesUtil.getString("mgp_sdk_4_0_phone_dynamic_login_srt_5"));

        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_4_0_dialog_phone_dynamic_login_btn_xbg"));
    }

    @Override
    public void onTick(long l) {
        // The view stays disabled during the countdown and is re-enabled in onFinish.
        textView.setClickable(false);
        textView.setFocusable(false);

        // l is milliseconds left, truncated to whole seconds, e.g. 59500 shows "59s".
        String s = "重新获取 " + l / 1000 + "s";
        textView.setText(s);
        textView.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_4_0_dialog_phone_dynamic_uncheck_xbg"));
    }
}
