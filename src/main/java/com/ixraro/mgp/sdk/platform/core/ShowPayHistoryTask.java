/*
 * Shows the pay history dialog for the current game info on the channel's activity, unless the SDK
 * config marks a parent build.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ShowPayHistoryTask implements Runnable {
    final BaseGameSdk presenter;

    ShowPayHistoryTask(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    public void run() {
        // A parent build gets a fixed toast on the application context instead of the dialog.
        if (this.presenter.platformConfig.getSdkConfig().isParent()) {
            ToastManager.showToast(this.presenter.application, "母包暂时不支持查看充值历史记录");
        } else {
            (new PayHistoryDialog(this.presenter.pluginDispatcher.getChannel().getActivity(), this.presenter.gameInfo)).show();
        }

    }
}
