/*
 * Adapts the host's activity lifecycle callbacks to the plugin dispatcher. Each method brackets
 * the matching PluginDispatcher broadcast with start and complete debug logs, so every registered
 * plugin sees the event in registration order. Only onCreate does extra work: after the broadcast,
 * it registers the main activity and a lifecycle listener with ActivityLifeCycleManager. The
 * bridge holds no state beyond the dispatcher it was given.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.api.LifecycleInterface;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleListenerImpl;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * 封装生命周期接口的回调方法，并分派给插件分派器，由其通知各插件。
 */
public class PluginLifecycleBridge implements LifecycleInterface {

    /**
     * Set once at construction; every callback forwards to it.
     */
    private final PluginDispatcher dispatcher;

    /**
     * The dispatcher must not be null, or the first forwarded callback throws
     * NullPointerException.
     */
    public PluginLifecycleBridge(PluginDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformLog.dd("onActivityResult() -> Start");
        dispatcher.onActivityResult(requestCode, resultCode, data);
        PlatformLog.dd("onActivityResult() -> Complete");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PlatformLog.dd("onConfigurationChanged() -> Start");
        dispatcher.onConfigurationChanged(newConfig);
        PlatformLog.dd("onConfigurationChanged() -> Complete");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        PlatformLog.dd("onCreate() -> Start");
        // This broadcast runs before the manager registration below, so plugin onCreate handlers
        // run before ActivityLifeCycleManager knows this activity. It also stores this activity in
        // the dispatcher for later permission and cloud-game requests.
        dispatcher.onCreate(activity, savedInstanceState);
        ActivityLifeCycleManager.initMain(activity);
        // Each onCreate call creates a fresh listener instance and hands it to the manager.
        ActivityLifeCycleManager.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl());
        PlatformLog.dd("onCreate() -> Complete");
    }

    @Override
    public void onDestroy() {
        PlatformLog.dd("onDestroy() -> Start");
        dispatcher.onDestroy();
        PlatformLog.dd("onDestroy() -> Complete");
    }

    @Override
    public void onNewIntent(Intent intent) {
        PlatformLog.dd("onNewIntent() -> Start");
        dispatcher.onNewIntent(intent);
        PlatformLog.dd("onNewIntent() -> Complete");
    }

    @Override
    public void onPause() {
        PlatformLog.dd("onPause() -> Start");
        dispatcher.onPause();
        PlatformLog.dd("onPause() -> Complete");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PlatformLog.dd("onRequestPermissionsResult() -> Start");
        dispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformLog.dd("onRequestPermissionsResult() -> Complete");
    }

    @Override
    public void onRestart() {
        PlatformLog.dd("onRestart() -> Start");
        dispatcher.onRestart();
        PlatformLog.dd("onRestart() -> Complete");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        PlatformLog.dd("onRestoreInstanceState() -> Start");
        dispatcher.onRestoreInstanceState(savedInstanceState);
        PlatformLog.dd("onRestoreInstanceState() -> Complete");
    }

    @Override
    public void onResume() {
        PlatformLog.dd("onResume() -> Start");
        dispatcher.onResume();
        PlatformLog.dd("onResume() -> Complete");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PlatformLog.dd("onSaveInstanceState() -> Start");
        // All plugins write into the same outState Bundle, so a key written by one plugin is
        // visible to later ones, and two plugins must not use the same key.
        dispatcher.onSaveInstanceState(outState);
        PlatformLog.dd("onSaveInstanceState() -> Complete");
    }

    @Override
    public void onStart() {
        PlatformLog.dd("onStart() -> Start");
        dispatcher.onStart();
        PlatformLog.dd("onStart() -> Complete");
    }

    @Override
    public void onStop() {
        PlatformLog.dd("onStop() -> Start");
        dispatcher.onStop();
        PlatformLog.dd("onStop() -> Complete");
    }
}
