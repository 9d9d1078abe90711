/*
 * Runs screen capture as a bound Android service: a client binds, gets the instance through the
 * binder, registers listeners, then calls startRecording with the screen capture permission
 * result. Setup runs on a worker thread in a fixed order: the media projection, then the
 * MediaRecorder, then a virtual display that mirrors the screen into the recorder's input surface.
 * The recorder is started last. Stopping, recorder errors and the projection being stopped all
 * lead into cleanup, which releases what exists, tells the status listener and stops the service.
 * The start and stop threads lock on the service instance so they do not interleave.
 */
package com.priterex.replaykit.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.pelritec.sdk.R;
import com.priterex.replaykit.datatypes.RecorderProfile;
import com.priterex.replaykit.interfaces.IRecordingListener;
import com.priterex.replaykit.interfaces.IServiceTaskStatusListener;
import com.priterex.replaykit.utils.Helper;

public class ScreenRecordingService extends Service
{
    private final String TAG = "ScreenRecordingService";
    private final String NOTIFICATION_CHANNEL_ID = "Screen Recording Service Channel Id";
    private final String NOTIFICATION_CHANNEL_NAME = "Screen Recording Service Channel";
    /**
     * Passed to startForeground, which rejects an id of zero; this id identifies the ongoing
     * recording notification.
     */
    private final int FOREGROUND_SERVICE_ID = 111;

    private MediaProjectionCallback mMediaProjectionCallback;
    /**
     * Created from the permission result in setupMediaProjection and set to null again by cleanup.
     */
    private MediaProjection mMediaProjection;
    /**
     * Set to null by cleanup, and startRecording checks for null after setup to detect that setup
     * failed.
     */
    private MediaRecorder mMediaRecorder;
    private VirtualDisplay mVirtualDisplay;
    private IRecordingListener mRecordingListener;
    private IServiceTaskStatusListener mServiceTaskStatusListener;
    private ScreenRecordingServiceBinder mBinder = new ScreenRecordingServiceBinder();
    /**
     * Last output path given to setupMediaRecorder; it is kept after cleanup so that
     * getRecordedPath and onRecordingAvailable can still report it.
     */
    private String mRecordingPath;

    // ********************************* Public Methods *********************************
    public class ScreenRecordingServiceBinder extends Binder
    {
        /**
         * Lets a client in the same process reach the service object directly after binding, since
         * onBind returns this binder.
         */
        public ScreenRecordingService getService()
        {
            return ScreenRecordingService.this;
        }

    }

    /**
     * Call this before startRecording so the start, stop and failure callbacks reach the client;
     * either listener may be null and is then skipped.
     */
    public void setListeners(IRecordingListener recordingListener, IServiceTaskStatusListener serviceTaskStatusListener)
    {
        mRecordingListener = recordingListener;
        mServiceTaskStatusListener = serviceTaskStatusListener;
    }

    /**
     * Returns at once and does the work on a new thread. resultCode and captureIntent come from
     * the screen capture permission request, and quality with bitrateFactor select the
     * RecorderProfile whose width and height size both the encoder and the virtual display.
     */
    public void startRecording(final int resultCode, final Intent captureIntent, final String filePath, final boolean isMicEnabled, final int quality, final float bitrateFactor, final boolean prioritiseAppAudio)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (ScreenRecordingService.this)
                {
                    RecorderProfile profile = RecorderProfile.getRecorderProfile(ScreenRecordingService.this, quality, bitrateFactor);
                    setupMediaProjection(resultCode, captureIntent);
                    setupMediaRecorder(profile, filePath, isMicEnabled, prioritiseAppAudio);
                    // Setup failed and was already reported and cleaned up
                    if (mMediaRecorder == null)
                    {
                        return;
                    }
                    // The display is created only after prepare, because a SURFACE-source recorder
                    // has an input surface only once it is prepared; its size matches setVideoSize
                    // so frames are not scaled.
                    setupVirtualDisplay(profile.width, profile.height, Helper.getDensityDpi(ScreenRecordingService.this));
                    startRecording();

                    // Reported only after recording has begun; a failed setup returns above and
                    // reports through onRecordingFailed instead.
                    if (mServiceTaskStatusListener != null)
                    {
                        mServiceTaskStatusListener.onServiceTaskStarted();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on its own thread and takes the same lock as startRecording, so a stop that arrives
     * while setup holds the lock waits for setup to finish. The listener still gets
     * onRecordingStopped and then the path when stop threw, because stopRecordingInternal swallows
     * that exception.
     */
    public void stopRecording()
    {
        Log.d(TAG, "Stop recording");
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (ScreenRecordingService.this)
                {
                    stopRecordingInternal();
                    if (mRecordingListener != null)
                    {
                        mRecordingListener.onRecordingStopped();
                        mRecordingListener.onRecordingAvailable(mRecordingPath);
                    }
                    cleanup();
                }
            }
        }).start();
    }

    public String getRecordedPath()
    {
        return mRecordingPath;
    }
    // ********************************* Service *********************************

    @Override
    public void onCreate()
    {
        super.onCreate();
        // On Android Q and later the service becomes a foreground service of media projection type
        // before any projection is created. Earlier versions skip this step, and the channel-based
        // notification would need Android O anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Notification notification = createNotification();
            startForeground(FOREGROUND_SERVICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "Destroying service");
    }

    // ********************************* Recording *********************************

    private void setupMediaProjection(int resultCode, Intent data)
    {
        Log.d(TAG, "Setup media projection");
        // The callback is registered on the main looper, so onStop arrives on the main thread even
        // though setup runs on a worker thread.
        mMediaProjectionCallback = new MediaProjectionCallback();
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        mMediaProjection.registerCallback(mMediaProjectionCallback, new Handler(Looper.getMainLooper()));
    }

    /**
     * Calls follow MediaRecorder's required order: listeners, sources, output format, size and
     * encoders, then prepare. Any exception in this sequence reports START_RECORDING_FAILED, which
     * also runs cleanup and sets mMediaRecorder to null.
     */
    private void setupMediaRecorder(RecorderProfile profile, String path, boolean enableMic, boolean makePrioritye)
    {
        Log.d(TAG, "Setup media recorder");
        mMediaRecorder = new MediaRecorder();

        try
        {
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener()
            {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
                {
                    Log.e("ScreenRecorderFragment", "onInfo - what : " + what + " extra : " + extra);
                    // Stopping on the maximum-duration event goes through the normal stop path, so
                    // the listener still receives the recording path.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                    {
                        stopRecording();
                    }
                }
            });
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener()
            {
                @Override
                public void onError(MediaRecorder mediaRecorder, int what, int extra)
                {
                    Log.e("ScreenRecorderFragment", "onError - what : " + what + " extra : " + extra);
                    // Errors during recording take the same failure path as setup errors:
                    // everything is released and the service stops.
                    onRecordingFailed("UNKNOWN");
                }
            });

            // Setup

            Helper.makePathValid(path);
            mRecordingPath = path;
            mMediaRecorder.setOutputFile(path);

            // Audio is optional. Without the mic the recorder gets neither an audio source nor an
            // audio encoder, and the file is video only.
            if (enableMic)
            {
                // makePrioritye selects the CAMCORDER source when true, otherwise MIC.
                int audioSource = makePrioritye ? MediaRecorder.AudioSource.CAMCORDER : MediaRecorder.AudioSource.MIC;
                mMediaRecorder.setAudioSource(audioSource);
            }

            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            try
            {
                // A failure here is only logged. The frame rate is set again from the profile
                // below, and that later value is the one that takes effect.
                mMediaRecorder.setVideoFrameRate(30);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("Exception while setting framerate : " + e);
            }

            mMediaRecorder.setVideoSize(profile.width, profile.height);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (enableMic)
            {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);

            // Prepare
            mMediaRecorder.prepare();
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception : " + e);
            e.printStackTrace();
            onRecordingFailed("START_RECORDING_FAILED");
        }
    }

    private void setupVirtualDisplay(int width, int height, int density)
    {
        Log.d(TAG, "Setup virtual display");
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("Screen Recording",
                width, height, density,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                mMediaRecorder.getSurface(), null, null);
    }

    private void startRecording()
    {
        Log.d(TAG, "Start recording");
        mMediaRecorder.start();

        if (mRecordingListener != null)
        {
            mRecordingListener.onRecordingStarted();
        }
    }

    /**
     * Exceptions from stop are printed and dropped so that the caller still goes on to run
     * cleanup.
     */
    private void stopRecordingInternal()
    {
        if (mMediaRecorder != null)
        {
            try
            {
                mMediaRecorder.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Display and projection are released only while a recorder exists. A second call after
     * everything is released therefore only notifies the status listener again and stops the
     * service.
     */
    private void cleanup()
    {
        Log.d(TAG, "Screen recording cleanup");
        if (mMediaRecorder != null)
        {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            if (mVirtualDisplay != null)
            {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }

            if (mMediaProjection != null)
            {
                // The callback is unregistered before stop so that stopping the projection here
                // does not enter cleanup again through onStop.
                mMediaProjection.unregisterCallback(mMediaProjectionCallback);
                mMediaProjection.stop();
                mMediaProjection = null;
            }
        }

        if (mServiceTaskStatusListener != null)
        {
            mServiceTaskStatusListener.onServiceTaskEnded();
        }

        // Removes the foreground notification and ends the service, though a bound client keeps it
        // alive until it unbinds.
        stopForeground(true);
        stopSelf();
    }

    //********************************* Foreground service *********************************

    private Notification createNotification()
    {
        // IMPORTANCE_MIN keeps the channel quiet, and VISIBILITY_PRIVATE hides the notification's
        // details on a secure lock screen.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
        {
            manager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(R.drawable.cx_pwd_icon)
                    .setContentTitle("Recording in progress");

            return builder.build();
        }
        // Reached only when no NotificationManager is available.
        return null;
    }

    /**
     * Used for both setup and runtime failures: the recorder is stopped first, the listener gets
     * the error code, then cleanup releases resources and stops the service.
     */
    private void onRecordingFailed(String error)
    {
        // Cleanup once things are stopped
        stopRecordingInternal();
        if (mRecordingListener != null)
        {
            mRecordingListener.onRecordingFailed(error);
        }
        cleanup();
    }

    // ********************************* Utility Classes *********************************

    private class MediaProjectionCallback extends MediaProjection.Callback
    {
        /**
         * Called when the system or the user ends the projection. Cleanup then releases the
         * recorder without calling onRecordingStopped or onRecordingAvailable.
         */
        @Override
        public void onStop()
        {
            Log.d(TAG, "Media recorder stopped");
            cleanup();
        }
    }
}
