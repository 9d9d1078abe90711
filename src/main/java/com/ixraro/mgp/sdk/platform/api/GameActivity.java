/*
 * Base activity for games using the SDK. It forwards each Android lifecycle, result,
 * configuration, state and permission callback to PlatformGame.lifecycle(), normally after the
 * framework's own handling has run. Destroy is the exception: the SDK is told before
 * super.onDestroy() runs. The back key is not handed to the framework and goes to
 * PlatformGame.game().exit() instead.
 */
package com.ixraro.mgp.sdk.platform.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;

/**
 * 接入Sdk的Activity需继承该Activity
 * <p>
 * GameActivity的生命周期需要告知Sdk
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity and the restore bundle, which Android supplies as null on a first
        // launch and non-null when recreating.
        PlatformGame.lifecycle().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformGame.lifecycle().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformGame.lifecycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformGame.lifecycle().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformGame.lifecycle().onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before super.onDestroy(), so its handler runs while the activity has
        // not yet been through the framework's destroy handling.
        PlatformGame.lifecycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformGame.lifecycle().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformGame.lifecycle().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK gets the same request and result codes the framework saw, so results of
        // activities it started itself arrive here only when a subclass calls super.
        PlatformGame.lifecycle().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformGame.lifecycle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlatformGame.lifecycle().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PlatformGame.lifecycle().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformGame.lifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the default finish on back is suppressed;
        // whatever happens next is decided by exit().
        PlatformGame.game().exit();
    }
}
