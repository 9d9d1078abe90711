/*
 * Progress dialog with a loading message that closes itself after a timeout. show resets the count
 * and starts a one-second CountdownTask timer. When the count runs out, the task messages a
 * main-looper TimeoutHandler that calls the listener and dismisses the dialog. Both dismiss and
 * cancel stop the timer.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

import java.util.Timer;

public class TimeoutProgressDialog extends ProgressDialog {


    /**
     * 默认超时秒数
     */
    private int defaultTimeout = 12;

    public TimeoutProgressDialog(final Context context) {
        super(context);
        this.context = context;
        initDialog();
    }


    /**
     * Using the main looper moves the listener call and the dismiss off the timer thread onto the
     * UI thread.
     */
    final Handler handler = new TimeoutHandler(this, Looper.getMainLooper());


    private void initDialog() {
        setCanceledOnTouchOutside(false);
        setMessage(context.getString(ResourceUtil.getStringId("mgp_loading")));
    }

    /**
     * Shared with CountdownTask: show writes it on the caller's thread, and the timer thread
     * decrements it.
     */
    int remainingSeconds;

    TimeoutListener timeOutListener;

    public static void showSafely(final TimeoutProgressDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismissSafely(final TimeoutProgressDialog dialog) {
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

    private Timer timer;

    private final Context context;


    @Override
    public void show() {
        try {
            super.show();
            // With the default of 12, the first tick at delay 0 makes 11, and the thirteenth tick,
            // about 12 s later, sees 0 and fires.
            remainingSeconds = defaultTimeout;
            // Cancelling any earlier timer keeps repeated show calls from running two countdowns.
            if (timer != null) {
                timer.cancel();
            }
            timer = new java.util.Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeout(final int i, final TimeoutListener listener) {
        // Adds two seconds, so setTimeout(10, l) means a dismissal about 12 s after the next show.
        // A show already running keeps its old count.
        defaultTimeout = i + 2;
        timeOutListener = listener;
    }

    public interface TimeoutListener {

        /**
         * 超时 dismiss 的时候被调用
         */
        void onTimeOutDismiss();
    }
}
