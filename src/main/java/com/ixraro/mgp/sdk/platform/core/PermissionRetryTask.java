/*
 * Runnable that keeps the texts and cancelable flag for a permission re-request dialog plus the
 * permissions to ask for, and on run passes them with the presenter's channel handle to the
 * dispatcher's permissionReRequest. Both presenter fields are read when it runs.
 */
package com.ixraro.mgp.sdk.platform.core;

class PermissionRetryTask implements Runnable {
    final BaseGameSdk presenter;
    final String title;
    final String message;
    final String positiveText;
    final String negativeText;
    final boolean cancelable;
    final String[] permissions;

    PermissionRetryTask(BaseGameSdk presenter, String title, String message, String positiveText, String negativeText, boolean cancelable, String[] permissions) {
        this.presenter = presenter;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.permissions = permissions;
    }

    public void run() {
        this.presenter.pluginDispatcher.permissionReRequest(this.presenter.channelHandle, this.title, this.message, this.positiveText, this.negativeText, this.cancelable, this.permissions);
    }
}
