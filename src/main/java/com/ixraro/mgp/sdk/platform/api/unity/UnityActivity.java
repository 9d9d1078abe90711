/*
 * The Unity host activity that passes the Android lifecycle, permission, activity-result and
 * configuration events it overrides on to PlatformGame.lifecycle(), and returns SDK results to
 * Unity. In onCreate it installs a GameBridge callback before the lifecycle onCreate, so results
 * arriving through that callback are sent with UnitySendMessage to the Unity object cysdk_cb_obj
 * under the method onCommonResult. The back button is routed to the SDK exit call instead of
 * closing the activity.
 */
package com.ixraro.mgp.sdk.platform.api.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.lanreza.nemou3d.ImageCrop;
import com.lanreza.nemou3d.Video;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;

public class UnityActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity scene object that receives the callbacks; both sendCallback overloads
     * target it.
     */
    public static final String CALLBACK_OBJ_NAME = "cysdk_cb_obj";
    public static final String CB_COMMON_RESULT = "onCommonResult";

    public void exit() {
        PlatformGame.game().exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformGame.lifecycle().onActivityResult(requestCode, resultCode, data);
        // The game's picture and video pickers start their requests from this activity.
        try {
            // Each result is offered to ImageCrop, while Video only sees results carrying its own
            // request code; an IOException from either is printed and not rethrown.
            ImageCrop.getInstance().onActivityResult(requestCode, resultCode, data);
            if (requestCode == Video.VideoSelectFinish) {
                Video.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity from here;
        // closing is left to PlatformGame.game().exit().
        exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformGame.lifecycle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the SDK lifecycle onCreate so the callback is already stored when the
        // SDK starts handling this activity.
        GameBridge.setCallback(new OnResultCallback() {
            @Override
            public void onResult(String result) {
                UnityActivity.this.sendCallback(result);
            }
        });
        PlatformGame.lifecycle().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The SDK is told first, while the activity is still intact, and super.onDestroy runs
        // after it.
        PlatformGame.lifecycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformGame.lifecycle().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformGame.lifecycle().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformGame.lifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformGame.lifecycle().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PlatformGame.lifecycle().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformGame.lifecycle().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlatformGame.lifecycle().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformGame.lifecycle().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformGame.lifecycle().onStop();
    }

    public void sendCallback(String result) {
        sendCallback(CB_COMMON_RESULT, result);
    }

    public void sendCallback(String method, String result) {
        // A null result becomes an empty string, so the Unity side always receives a string
        // argument.
        UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, method, result == null ? "" : result);
    }
}
