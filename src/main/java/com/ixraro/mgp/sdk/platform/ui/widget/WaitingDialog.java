/*
 * Wraps a Dialog that holds only a ProgressBar, with static helpers that show or dismiss a given
 * instance. The helpers do nothing for null or when the dialog is already in that state, so
 * callers can repeat them.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A blocking spinner shown while a request runs.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        // The back key cannot close it, so only dismiss removes it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public static void showWaitingDialog(WaitingDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void DismissWaitingDialog(WaitingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
