/*
 * Contract for the host-facing entry point of the real-name SDK. init takes account, role and
 * device details, and startAuth opens the check with a Bundle and reports through an
 * OnSdkAuthListener. The report methods start and stop reporting for an account, and the remaining
 * methods forward the host activity's lifecycle and results.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface CYAuthHandleAble {
    /**
     * 初始化实名认证SDK
     */
    void init(Context context, boolean isCanShowView, int sdkType, String gameVa, String accType, String accCombo, String userId, String roleId, String deviceId, String deviceType, String clientIp, String clientOs);

    /**
     * 启动实名认证界面
     */
    void startAuth(Activity activity, Bundle bundle, OnSdkAuthListener cyAuthSdkListener);

    void startReport(Activity activity, String accountID);

    void onResume(Activity activity, String pageName);

    void onStop(Activity activity);

    void stopReport();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
