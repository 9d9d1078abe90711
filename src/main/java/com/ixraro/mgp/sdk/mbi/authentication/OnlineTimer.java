/*
 * Drives OnlineReporter: each tick after the first 50 seconds sends a status report if the app is
 * in the foreground, and when the countdown ends the reporter's timer is restarted.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import android.content.Context;
import android.os.CountDownTimer;

import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;

/**
 * 服务器在线定时器
 */
public class OnlineTimer extends CountDownTimer {

    public final OnlineReporter reporter;
    public final Context context;
    public final String gameUid;

    public OnlineTimer(OnlineReporter reporter,
                long millisInFuture, long countDownInterval,
                Context context, String gameUid) {

        super(millisInFuture, countDownInterval);
        this.reporter = reporter;
        this.context = context;
        this.gameUid = gameUid;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // millisUntilFinished is the time remaining. This assumes a 24-hour total, as set in startOnlineTimer.
        // Example: 23h58m left gives 120000 ms elapsed.
        long timeTickMs = 24 * 60 * 60 * 1000 - millisUntilFinished;
        // Example: the tick at start has about 0 ms elapsed and is skipped; the next tick, at
        // about 60,000 ms, reports.
        if (timeTickMs > 50 * 1000) {
            //跳过计时开始时的首次回调，仅在前台时上报
            if (AuthUtils.isAppInForeground(context)) {
                reporter.reportStatus(context);
            }
        }
    }

    @Override
    public void onFinish() {
        //计时满24小时后重启
        reporter.stopOnlineTimer();
        reporter.startOnlineTimer(context, gameUid);
    }

}
