/*
 * Callbacks the authentication screens use to drive their host: finishing or failing the check,
 * switching to another dialog by tag with a Bundle, showing or hiding a loading dialog, and
 * switching user.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.ui.LoadingDialog;

public interface FragmentHandleAble {

    void authSendDone(Bundle d);

    void authFail();

    void finishActivity();

    void switchDialog(String fragmentTag, Bundle d);

    void showLoading(String msg, LoadingDialog.CancelCallback cb);

    void dismissLoading();

    void authSwitchUser();

}
