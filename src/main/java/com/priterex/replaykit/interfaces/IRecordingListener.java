/*
 * Receives a recording's stages: initialisation, start and stop, the finished file's path, the
 * preview's save, and failures with a message.
 */
package com.priterex.replaykit.interfaces;

public interface IRecordingListener {

    void onInitialiseFailed(String message);

    void onInitialiseSuccess();

    void onPreviewSaveFailed(String message);

    void onPreviewSaveSuccess();

    void onRecordingAvailable(String filePath);

    void onRecordingFailed(String message);

    void onRecordingStarted();

    void onRecordingStopped();
}
