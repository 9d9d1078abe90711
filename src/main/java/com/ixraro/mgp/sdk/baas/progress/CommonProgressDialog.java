package com.ixraro.mgp.sdk.baas.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.baas.utils.ResourcesUtil;

/**
 * Cancelable progress dialog with a spinning bar; show starts the dots cycle, which stops itself
 * once the dialog is hidden.
 */
public class CommonProgressDialog extends Dialog {

    Handler dotsHandler = new DotsHandler(this, Looper.getMainLooper());

    private ProgressBar progressBar;

    private TextView messageView;

    private RotateAnimation spinAnimation;

    public CommonProgressDialog(Context context) {
        // The style is found by name at runtime, so it must exist in the host application's
        // package.
        super(context, ResourcesUtil.getStyle(context, "MGP_Baas_Dialog"));

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews(context);
        initAnimation();
    }

    @Override
    public void dismiss() {
        // The rotation repeats forever, so it is cancelled before hiding.
        spinAnimation.cancel();

        super.dismiss();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to a fixed default text.
            messageView.setText("正在加载");
        } else {
            messageView.setText(title);
        }
    }

    @Override
    public void show() {
        super.show();

        // Spinning starts after super.show(); the first dots message goes out at once and later
        // ones every 300 ms.
        progressBar.startAnimation(spinAnimation);
        // 发送信号给dotsHandler
        dotsHandler.sendEmptyMessage(1);
    }

    private void initAnimation() {
        // One full turn about the bar's centre (0.5 of its width and height) every 1000 ms,
        // restarting without end.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    private void initViews(Context context) {
        setContentView(ResourcesUtil.getLayout(context, "mgp_sdk_baas_progress_dialog"));

        progressBar = (ProgressBar) findViewById(ResourcesUtil.getId(context, "mgp_sdk_baas_progress"));

        messageView = (TextView) findViewById(ResourcesUtil.getId(context, "mgp_sdk_baas_progress_tv"));
    }
}
