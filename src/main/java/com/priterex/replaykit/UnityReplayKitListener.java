/*
 * Forwards each replay-kit event to Unity by calling UnityPlayer.UnitySendMessage on the game
 * object named ReplayKitInternal. Each event has its own method name and one string argument.
 * Events without data send an empty string, and ReplayKitHandler installs this listener by
 * default.
 */
package com.priterex.replaykit;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.priterex.replaykit.interfaces.IReplayKitListener;

public class UnityReplayKitListener implements IReplayKitListener {

    private final String TAG = "UnityReplayKitListener";
    /**
     * Must match the name of a game object in the Unity scene, or the messages have no receiver.
     */
    final static String NativeGameObjectName = "ReplayKitInternal";

    private void SendMessage(String methodName, String parameter) {
        Log.d(TAG, "[Method : " + methodName + "] [Message : " + parameter + "]");
        UnityPlayer.UnitySendMessage(NativeGameObjectName, methodName, parameter);
    }

    @Override
    public void onInitialiseFailed(String message) {
        // A null message becomes an empty string here, while onRecordingFailed uses Unknown Error;
        // other messages pass through unchanged, null included.
        if (message == null) {
            message = "";
        }

        SendMessage("OnReplayKitInitialiseFailed", message);
    }

    @Override
    public void onInitialiseSuccess() {
        SendMessage("OnReplayKitInitialiseSuccess", "");
    }

    @Override
    public void onPreviewClosed() {
        SendMessage("OnReplayKitPreviewClosed", "");
    }

    @Override
    public void onPreviewOpened() {
        SendMessage("OnReplayKitPreviewOpened", "");
    }

    @Override
    public void onPreviewSaveFailed(String message) {
        SendMessage("OnReplayKitPreviewSaveFailed", message);
    }

    @Override
    public void onPreviewSaveSuccess() {
        SendMessage("OnReplayKitPreviewSaveSuccess", "");
    }

    @Override
    public void onPreviewShared(boolean success) {
        // The boolean is sent as the text true or false.
        SendMessage("OnReplayKitPreviewShared", success ? "true" : "false");
    }

    @Override
    public void onRecordingAvailable(String filePath) {
        SendMessage("OnReplayKitRecordingAvailable", filePath);
    }

    @Override
    public void onRecordingFailed(String message) {
        if (message == null) {
            message = "Unknown Error";
        }

        SendMessage("OnReplayKitRecordingFailed", message);
    }

    @Override
    public void onRecordingStarted() {
        SendMessage("OnReplayKitRecordingStarted", "");
    }

    @Override
    public void onRecordingStopped() {
        SendMessage("OnReplayKitRecordingStopped", "");
    }
}
