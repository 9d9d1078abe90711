/*
 * Handles the WebWindow close button: it finishes the host activity whatever web history there is,
 * unlike BackClickListener.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.app.Activity;
import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class CloseClickListener implements View.OnClickListener {
    final WebWindow webWindow;
    final Activity activity;

    CloseClickListener(WebWindow webWindow, Activity activity) {
        this.webWindow = webWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlatformLog.dd("web view finish");
        activity.finish();
    }
}
