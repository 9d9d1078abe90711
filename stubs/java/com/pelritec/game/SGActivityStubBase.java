/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the base of a channel's activity stub, which the game's activity calls at each
 * event. The framework itself does nothing at these events.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Intent;

public class SGActivityStubBase {

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
}
