/*
 * Handles the tip dialog's cancel button. A callback set through setCancelListener takes over
 * entirely; otherwise the app is exited through the lifecycle manager and the process ends with
 * System.exit(0).
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

class TipConfirmListener implements View.OnClickListener {

    final TipDialog dialog;

    TipConfirmListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        } else {
            //退出游戏
            ActivityLifeCycleManager.getInstance().exitApp();
            System.exit(0);
        }
    }
}
