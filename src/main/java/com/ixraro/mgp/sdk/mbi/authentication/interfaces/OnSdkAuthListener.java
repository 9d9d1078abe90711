/*
 * Receives the check's outcome: success or failure, updates to or the end of the allowed play
 * time, and logout.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface OnSdkAuthListener {
    void authSuccess();

    void authFail();

    void authOpenTimeChange(long intervalTime);

    void authOpenTimeEnd();

    void authLogout();
}
