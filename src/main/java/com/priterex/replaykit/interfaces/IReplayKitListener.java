package com.priterex.replaykit.interfaces;

/**
 * The recording events plus the preview's, as the game receives them.
 */
public interface IReplayKitListener extends IRecordingListener {

    void onPreviewClosed();

    void onPreviewOpened();

    void onPreviewShared(boolean success);
}
