/*
 * Runs a screen recording through the bound ScreenRecordingService. startRecording stores the
 * capture settings and binds the service. Once the service connects, the connection callback
 * builds a timestamped .mp4 path and starts recording, registering this object for task status.
 * When the task ends, the recorded path is read and the service unbound, which also makes
 * isRecording false.
 */
package com.priterex.replaykit.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.priterex.replaykit.interfaces.IRecordingListener;
import com.priterex.replaykit.interfaces.IServiceTaskStatusListener;
import com.priterex.replaykit.utils.Helper;

public class ScreenRecorderController implements IServiceTaskStatusListener {

    private final String TAG = "RecorderController";
    private ScreenRecordingService mService;
    private Context mContext;
    private IRecordingListener mListener;

    /**
     * Set by startRecording and read in onServiceConnected, so they must be assigned before
     * binding.
     */
    private Intent mCapturePermissionResult;
    private boolean mIsMicEnabled;
    private boolean mPrioritiseAppAudioWhenUsingMicrophone;
    private String mRecordingPath;
    private float mBitRateFactor;
    private int mPreferredQuality;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "On recording service connected!");
            ScreenRecordingService.ScreenRecordingServiceBinder binder = (ScreenRecordingService.ScreenRecordingServiceBinder) service;
            mService = binder.getService();

            // Each recording is named by the current time in milliseconds under the recordings
            // folder.
            String path = Helper.getRecordingsFolder(mContext, false) + "/" + System.currentTimeMillis() + ".mp4";
            mService.setListeners(mListener, ScreenRecorderController.this);
            // Passes RESULT_OK unconditionally, so the stored capture intent must come from a
            // granted screen capture request.
            mService.startRecording(Activity.RESULT_OK, mCapturePermissionResult, path, mIsMicEnabled, mPreferredQuality, mBitRateFactor, mPrioritiseAppAudioWhenUsingMicrophone);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "On recording service disconnected!");
            mService = null;
        }
    };

    public ScreenRecorderController(Context context, IRecordingListener listener) {
        mContext = context;
        mListener = listener;
    }

    private void bindService() {
        Log.d(TAG, "Binding recording service...");
        Intent intent = new Intent(mContext, ScreenRecordingService.class);
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        Log.d(TAG, "Unbinding recording service...");
        mContext.unbindService(connection);
        mService = null;
    }

    /**
     * True from service connection until the task ends, the controller unbinds, or the service
     * disconnects.
     */
    public boolean isRecording() {
        return mService != null;
    }

    @Override
    public void onServiceTaskStarted() {
        Log.d(TAG, "Service Task Started!");
    }

    @Override
    public void onServiceTaskEnded() {
        Log.d(TAG, "Service Task ended!");
        if (mService != null) {
            // The path is read before unbindService clears mService.
            mRecordingPath = mService.getRecordedPath();
            Log.d(TAG, "Recording is available at path : " + mRecordingPath);
            unbindService();
        }
    }

    public void startRecording(
            boolean isMicEnabled,
            int preferredQuality,
            float bitRateFactor,
            Intent capturePermissionResult,
            boolean prioritiseAppAudioWhenUsingMicrophone)
    {
        // On Android 10 and above the service is also started as a foreground service before
        // binding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent serviceIntent = new Intent(mContext, ScreenRecordingService.class);
            mContext.startForegroundService(serviceIntent);
        }

        mIsMicEnabled = isMicEnabled;
        mPreferredQuality = preferredQuality;
        mBitRateFactor = bitRateFactor;
        mCapturePermissionResult = capturePermissionResult;
        mPrioritiseAppAudioWhenUsingMicrophone = prioritiseAppAudioWhenUsingMicrophone;

        bindService();
    }

    public void stopRecording() {
        if(mService != null) {
            mService.stopRecording();
        } else {
            // With no bound service there is nothing to stop, so the listener gets
            // onRecordingFailed instead.
            Log.d(TAG, "Screen recording service is null. This means you don't have any active recording yet!");
            if(mListener != null) {
                mListener.onRecordingFailed("Screen recording service is null. This means you don't have any active recording yet!");
            }
        }
    }
}
