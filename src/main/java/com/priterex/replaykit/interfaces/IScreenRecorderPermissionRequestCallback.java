/*
 * Gets the screen-capture permission's outcome: an Intent when granted, a message when denied.
 */
package com.priterex.replaykit.interfaces;

import android.content.Intent;

public interface IScreenRecorderPermissionRequestCallback {

    void onScreenRecordingPermissionDenied(String message);

    void onScreenRecordingPermissionGranted(Intent data);
}
