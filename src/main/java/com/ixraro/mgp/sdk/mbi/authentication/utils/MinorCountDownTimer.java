/*
 * Counts down a minor's allowed play time, reporting the remaining seconds on each tick and
 * calling authOpenTimeEnd at the end; a null listener only produces log lines.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.os.CountDownTimer;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;

public final class MinorCountDownTimer extends CountDownTimer {
    public final OnSdkAuthListener listener;

    public MinorCountDownTimer(long minorTime, long intervalTime, OnSdkAuthListener onSdkAuthListener) {
        super(minorTime, intervalTime);
        this.listener = onSdkAuthListener;
    }

    @Override
    public void onFinish() {
        Logger2.logInfo("未成年倒计时结束");
        if (listener != null) {
            listener.authOpenTimeEnd();
        } else {
            Logger2.logInfo("未成年倒计时结束,onSdkAuthListener对象为空,注销失败");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger2.logInfo("count down timer millis until finished:" + millisUntilFinished);
        if (listener != null) {
            // Rounds to whole seconds, so 1,799,990 ms reports 1800.
            long remain = Math.round(millisUntilFinished / 1000.0);
            listener.authOpenTimeChange(remain);
        }
    }


}
