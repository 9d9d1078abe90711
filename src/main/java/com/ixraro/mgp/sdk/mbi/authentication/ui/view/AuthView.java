/*
 * Callbacks through which the authentication flow updates its screen: showing returned messages,
 * hiding loading, closing, and reporting errors or results.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui.view;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;

public interface AuthView {

    void onAuthStart();

    void onAuthError(int code, Bundle bundle);

    void onAuthResult(OnSdkAuthListener authListener, boolean isHandle, int errCode);

    void closeView();

    void showMessage(String message);
    void hideLoading();
}
