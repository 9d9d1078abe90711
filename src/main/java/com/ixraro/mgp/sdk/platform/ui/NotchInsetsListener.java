/*
 * Window-insets callback for the pay history list. On each insets pass it logs the insets, has
 * NotchUtil lay out the list, has the dialog place its divider line, and returns the same insets
 * object.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class NotchInsetsListener implements View.OnApplyWindowInsetsListener {

    final PayHistoryDialog dialog;

    NotchInsetsListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        PlatformLog.i("PlatformGame", "异形屏->充值记录页面:" + (insets == null ? "对象为空" : insets));
        NotchUtil.setNotchScreenLayout(dialog.getContext(), dialog.listView, insets);
        dialog.applyNotchLayout(dialog.getContext(), dialog.lineView, insets);
        return insets;
    }
}
