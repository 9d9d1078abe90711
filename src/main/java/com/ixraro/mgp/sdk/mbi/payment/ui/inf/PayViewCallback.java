/*
 * Callbacks a payment screen uses to make its host switch fragments, open pages by name, control
 * loading, finish, and report payment results.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.inf;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 支付界面回调
 */
public interface PayViewCallback {

    void showFragment(Fragment fragment);

    void openPage(String fragmentName, Bundle bundle);

    void setLoadingVisible(boolean visible);

    boolean isLoadingVisible();

    void dismissLoading();

    void finishActivity();

    void onPayFailed();

    void onPaySuccess(boolean isFallback, String result);
}
