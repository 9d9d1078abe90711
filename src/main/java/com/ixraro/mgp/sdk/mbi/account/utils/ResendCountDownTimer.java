/*
 * Drives a resend-code button: on each tick it is made unclickable and shows the seconds left on a
 * disabled background, and on finish it becomes clickable again with its normal text and
 * background.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ResendCountDownTimer extends CountDownTimer {
    private final TextView textView;

    public ResendCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        // The countdown only runs after start() is called; countDownInterval sets how often onTick
        // fires.
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        // ResourcesUtil returns a resource id, so setText resolves the string through the
        // TextView's resources.
        textView.setText(ResourcesUtil.getString("mgp_sdk_4_0_phone_dynamic_login_srt_5"));

        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_4_0_dialog_phone_dynamic_login_btn_xbg"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setFocusable(false);

        // millisUntilFinished is milliseconds left, truncated to whole seconds, e.g. 59500 shows "59s".
        String countdownText = "重新获取 " + millisUntilFinished / 1000 + "s";
        textView.setText(countdownText);
        textView.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_4_0_dialog_phone_dynamic_uncheck_xbg"));
    }
}
