/*
 * Runnable that shows the stored message as a toast using the context saved by AuthManager2.start;
 * FaceVerifyResultListener posts it after a failed scan.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class ShowToastTask implements Runnable {
    public final String message;

    public ShowToastTask(FaceVerifyResultListener listener, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastManager.showToast(AuthManager2.appContext, message);
    }
}
