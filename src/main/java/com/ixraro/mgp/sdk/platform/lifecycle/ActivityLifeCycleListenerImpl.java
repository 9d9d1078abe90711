/*
 * Lifecycle listener that only logs. Each callback writes the event name and the activity's
 * toString through PlatformLog.d, ignores every other argument and changes no state.
 */
package com.ixraro.mgp.sdk.platform.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * Logs the lifecycle of each activity that ActivityLifeCycleManager reports.
 */
public class ActivityLifeCycleListenerImpl implements ActivityLifeCycleListener {

    /**
     * Request code, result code and returned data are not logged.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PlatformLog.d("onActivityResult: " + activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        PlatformLog.d("onConfigurationChanged: " + activity);
    }

    @Override
    public void onCreate(Activity activity) {
        PlatformLog.d("onCreate: " + activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        PlatformLog.d("onDestroy: " + activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {
        PlatformLog.d("onNewIntent: " + activity);
    }

    @Override
    public void onPause(Activity activity) {
        PlatformLog.d("onPause: " + activity);
    }

    /**
     * Permissions and grant results are not logged.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PlatformLog.d("onRequestPermissionsResult: " + activity);
    }

    @Override
    public void onRestart(Activity activity) {
        PlatformLog.d("onRestart: " + activity);
    }

    @Override
    public void onResume(Activity activity) {
        PlatformLog.d("onResume: " + activity);
    }

    @Override
    public void onStart(Activity activity) {
        PlatformLog.d("onStart: " + activity);
    }

    @Override
    public void onStop(Activity activity) {
        PlatformLog.d("onStop: " + activity);
    }
}
