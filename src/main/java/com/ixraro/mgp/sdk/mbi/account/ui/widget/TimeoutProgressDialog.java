/*
 * Extends the platform progress dialog with a loading message, no dismissal by touching outside,
 * and a per-show timer. Each show() resets remainingSeconds to the configured timeout and starts a
 * fresh Timer that runs a CountdownTask once at once and then every second. dismiss() and cancel()
 * stop that timer, and all three overrides catch and print exceptions instead of throwing them.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.Timer;

/**
 * 用于统一控制 ProgressDialog 超时自动关闭
 */
public class TimeoutProgressDialog  extends ProgressDialog {
    private final Context context;
    /**监听器*/
    TimeOutListener listener;
    /**判断超时类时间*/
    private int timeoutSeconds = 12;
    /**定时器*/
    private Timer timer;
    /**剩余时间*/
    int remainingSeconds;

    Handler handler = new TimeoutHandler(this);

    public TimeoutProgressDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        // The message id is looked up by name at runtime, so ResourcesUtil must already be able to
        // reach the app's resources when the dialog is built.
        setMessage(context.getString(ResourcesUtil.getString("mgp_acc_loading")));
    }

    /**
     * 显示Dialog
     */
    public static void showDialog(TimeoutProgressDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    public static void dismissDialog(TimeoutProgressDialog dialog) {
        // A dialog that is not showing is left alone, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Because the value is copied here, a setTimeout call only takes effect at the next
            // show().
            remainingSeconds = timeoutSeconds;
            // Stopping the old timer keeps a repeated show() from leaving two tasks running
            // against the same counter.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeout(int timeout, TimeOutListener listener) {
        // Two seconds are added to the requested value, e.g. 10 is stored as 12.
        timeoutSeconds = timeout+2;
        this.listener = listener;

    }

    public interface TimeOutListener {
        void onTimeOutDismiss();
    }
}
