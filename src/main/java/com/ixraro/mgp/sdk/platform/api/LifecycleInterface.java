/*
 * Lifecycle and result callbacks of the game's activity, mirroring the Activity methods of the
 * same names and arguments. Only onCreate carries the Activity, so an implementation that needs it
 * later has to keep it from that call.
 */
package com.ixraro.mgp.sdk.platform.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle events, forwarded to the platform's plugins.
 */
public interface LifecycleInterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
