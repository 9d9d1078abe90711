/*
 * Coordinates screen recording on Android for a Unity game and reports outcomes through an
 * IReplayKitListener, which by default forwards them to Unity. A start request checks the API
 * level and discards the previous file on a background thread. It then asks for the microphone
 * permission if needed, obtains the screen-capture consent and hands it to
 * ScreenRecorderController, which reports back through the IRecordingListener methods. The path
 * delivered by onRecordingAvailable is the state that preview, share, save and discard all read,
 * and a failure or discard clears it. The activity that is current when getInstance first runs is
 * kept as the context for fragments, toasts and intents.
 */
package com.priterex.replaykit;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.priterex.replaykit.interfaces.IPermissionRequestCallback;
import com.priterex.replaykit.interfaces.IRecordingListener;
import com.priterex.replaykit.interfaces.IReplayKitListener;
import com.priterex.replaykit.interfaces.IScreenRecorderPermissionRequestCallback;
import com.priterex.replaykit.internal.PermissionRequestFragment;
import com.priterex.replaykit.internal.ScreenRecorderController;
import com.priterex.replaykit.internal.ScreenRecorderPermissionFragment;
import com.priterex.replaykit.utils.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ReplayKitHandler implements IRecordingListener {

    private static String TAG = "ReplayKitHandler";
    /**
     * Created lazily by getInstance; nothing in this class sets it back to null, so one handler,
     * context and controller are reused for every later call.
     */
    private static ReplayKitHandler INSTANCE;

    /**
     * Taken from UnityPlayer.currentActivity at construction and cast to Activity wherever a
     * fragment, UI-thread runnable or toast is needed.
     */
    private Context mContext;
    private IReplayKitListener mListener;
    /**
     * Path of the last finished recording, set only by onRecordingAvailable and cleared by
     * onRecordingFailed or discardRecording; null means there is nothing to preview, share or
     * save.
     */
    private String mRecordingPath;

    private ScreenRecorderController screenRecorderController;
    /**
     * Result intent of the screen-capture consent, cached after the first grant so later starts
     * skip the consent fragment; each start receives a clone of it.
     */
    private Intent screenRecordingPermissionIntentData;
    private ScreenRecorderPermissionFragment screenRecorderPermissionFragment;
    /**
     * Read only when a capture actually starts, so a change applies from the next start.
     */
    private boolean mPrioritiseAppAudioWhenUsingMicrophone;

    /**
     * Installs the Unity-forwarding listener, which setListener can replace. The controller gets
     * this handler as its IRecordingListener, so its events pass through the on... methods below.
     */
    private ReplayKitHandler() {
        this.mContext = UnityPlayer.currentActivity;
        setListener(new UnityReplayKitListener());
        this.screenRecorderController = new ScreenRecorderController(this.mContext, this);
    }

    /**
     * Runs discardRecording on a new thread, so startRecording moves on to the permission requests
     * without waiting for the delete.
     */
    private void discardRecordingAsync() {
        ReplayKitHandler handler = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.discardRecording();
            }
        }).start();
    }

    /**
     * The first call fixes the context to whatever activity Unity reports as current at that
     * moment.
     */
    public static ReplayKitHandler getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new ReplayKitHandler();
        }

        return INSTANCE;
    }

    /**
     * With the microphone requested, the only permission asked for is RECORD_AUDIO, so a denial
     * means MICROPHONE_PERMISSION_UNAVAILABLE; otherwise the list was empty and the code is
     * UNKNOWN.
     */
    private String getPermissionDeniedForRecordingMessage(boolean microphoneEnabled) {
        String message = "";
        if (microphoneEnabled) {
            message = "MICROPHONE_PERMISSION_UNAVAILABLE";
        }else{
            message = "UNKNOWN";
        }
        return message;
    }

    /**
     * Screen capture itself needs no runtime permission here, because its consent comes from the
     * separate fragment flow, so the list is empty when the microphone is off.
     */
    private ArrayList<String> getRequiredPermissions(boolean microphoneEnabled) {
        ArrayList<String> permissions = new ArrayList<>();

        if (microphoneEnabled) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        return permissions;
    }

    /**
     * Second stage of startRecording, reached after runtime permissions are granted: it gets the
     * screen-capture consent, then starts the controller with it.
     */
    private void onPermissionGrantForRecording(final boolean microphoneEnabled, int aDisplayedQuality, final float aFactor) {

        final int displayedQuality = aDisplayedQuality;
        final ReplayKitHandler handler = this;

        requestScreenRecordingPermissionFragment(new IScreenRecorderPermissionRequestCallback() {
            @Override
            public void onScreenRecordingPermissionDenied(String aMessage) {
                handler.onRecordingFailed(aMessage);
            }

            @Override
            public void onScreenRecordingPermissionGranted(Intent aData) {
                handler.screenRecordingPermissionIntentData = aData;
                // The quality passed on is 6 minus the displayed value, so 0 becomes 6, 1 becomes
                // 5, 2 becomes 4 and -1 becomes 7.
                handler.screenRecorderController.startRecording(
                        microphoneEnabled,
                        6 - displayedQuality,
                        aFactor,
                        handler.screenRecordingPermissionIntentData,
                        handler.mPrioritiseAppAudioWhenUsingMicrophone
                );
            }
        });
    }

    /**
     * Without a cached consent, adds a ScreenRecorderPermissionFragment over the activity's
     * content view, and the fragment reports to aCallback. With a cached consent, calls aCallback
     * at once on the calling thread.
     */
    private void requestScreenRecordingPermissionFragment(IScreenRecorderPermissionRequestCallback aCallback) {

        if (screenRecordingPermissionIntentData == null) {
            screenRecorderPermissionFragment = new ScreenRecorderPermissionFragment();
            FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, screenRecorderPermissionFragment);
            // The listener is attached before commit, so it is in place before the transaction is
            // executed.
            screenRecorderPermissionFragment.setListener(aCallback);
            fragmentTransaction.commit();
        } else {
            if (aCallback != null) {
                aCallback.onScreenRecordingPermissionGranted((Intent) screenRecordingPermissionIntentData.clone());
            }
        }
    }


    /**
     * Discards the current recording video file.
     *
     * @return true if a recording was discarded
     */
    public boolean discardRecording() {

        if (!isRecordingApiAvailable()) {
            return false;
        }

        if (mRecordingPath != null) {
            File recording = new File(mRecordingPath);
            // Paths under the external storage root go through Helper.deleteFileFromMediaStore;
            // any other path is deleted directly if the file exists.
            if (mRecordingPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                Helper.deleteFileFromMediaStore(mContext, recording);
            } else {
                if (recording.exists()) {
                    recording.delete();
                }
            }

            // Cleared even if the file was already gone, so the method returns true whenever a
            // path was stored.
            mRecordingPath = null;
            return true;
        }

        return false;
    }

    public String getRecordingPath() {
        return mRecordingPath;
    }

    /**
     * Hide camera preview
     */
    public void hideCameraPreview() {
        // Not supported
    }

    /**
     * Initialise the API.
     */
    public void initialise() {
        // No setup is done; success is reported straight away through the listener.
        onInitialiseSuccess();
    }

    /**
     * @return true if the video recorded is available for preview.
     */
    public boolean isPreviewAvailable() {
        return mRecordingPath != null;
    }

    /**
     * Is any screen capture in progress?
     *
     * @return true if any screen capture is in progress
     */
    public boolean isRecording() {
        if (screenRecorderController != null) {
            return screenRecorderController.isRecording();
        }

        return false;
    }

    /**
     * Check availability of APIs recording screen.
     *
     * @return boolean
     */
    public boolean isRecordingApiAvailable() {
        // Recording, preview and discard all require API 21 (Lollipop) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onInitialiseFailed(String message) {
        if (mListener != null) {
            mListener.onInitialiseFailed(message);
        }
    }

    @Override
    public void onInitialiseSuccess() {
        if (mListener != null) {
            mListener.onInitialiseSuccess();
        }
    }

    @Override
    public void onPreviewSaveFailed(String aMessage) {
        Log.d(TAG, "On preview save failed : ");
        if (mListener != null) {
            mListener.onPreviewSaveFailed(aMessage);
        }
    }

    @Override
    public void onPreviewSaveSuccess() {
        Log.d(TAG, "On preview save success : ");
        if (mListener != null) {
            mListener.onPreviewSaveSuccess();
        }
    }

    @Override
    public void onRecordingAvailable(String aFilePath) {
        Log.d(TAG, "onRecordingAvailable : " + aFilePath);
        // Storing the path here is what enables preview, share, save and discard.
        mRecordingPath = aFilePath;
        if (mListener != null) {
            mListener.onRecordingAvailable(aFilePath);
        }
    }

    @Override
    public void onRecordingFailed(String aMessage) {
        Log.d(TAG, "onRecordingFailed : " + aMessage);
        // A failure also drops the previous path, so a later previewRecording finds no recording
        // and returns false.
        mRecordingPath = null;
        if (mListener != null) {
            mListener.onRecordingFailed(aMessage);
        }
    }

    @Override
    public void onRecordingStarted() {
        Log.d(TAG, "On recording started.");
        if (mListener != null) {
            mListener.onRecordingStarted();
        }
    }

    @Override
    public void onRecordingStopped() {
        Log.d(TAG, "On recording stopped.");
        if (mListener != null) {
            mListener.onRecordingStopped();
        }
    }

    /**
     * Preview the video recorded by opening it in an external video viewer.
     *
     * @return boolean
     */
    public boolean previewRecording() {

        if (!isRecordingApiAvailable()) {
            return false;
        }

        if (mRecordingPath != null) {

            final Context context = mContext;
            final File recording = new File(mRecordingPath);

            // The file is exposed through the app's FileProvider authority, and the read-grant
            // flag lets the external viewer open that content URI.
            Uri uri = FileProvider.getUriForFile(mContext, Helper.getFileProviderAuthoityName(mContext), recording);
            final Intent previewIntent = new Intent(Intent.ACTION_VIEW);
            previewIntent.setDataAndType(uri, "video/mp4");
            previewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            previewIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);


            Runnable previewPlayer = new Runnable() {
                @Override
                public void run() {
                    context.startActivity(previewIntent);
                }
            };

            ((Activity) context).runOnUiThread(previewPlayer);

            // True only means the viewer launch was posted to the UI thread, not that a viewer
            // opened.
            return true;
        } else {
            Log.e(TAG, "No recording found!");
        }

        return false;
    }

    /**
     * Save video recorded to Android device
     *
     * @param aName The file name for the saved video
     */
    public void savePreviewRecordingToGallery(String aName) {

        if (mRecordingPath == null || mRecordingPath.equals("")) {
            onPreviewSaveFailed("PREVIEW_UNAVAILABLE");
            return;
        }

        String name = aName;
        // A missing or empty name falls back to the current time in milliseconds, written as a
        // string of digits.
        if (name == null || name.equals("")) {
            //Default video name
            name = System.currentTimeMillis() + "";
        }
        final ReplayKitHandler handler = this;
        final Context context = mContext;

        // On API 29 and later the video is written through MediaStore into Movies/<app name>;
        // earlier versions ask for WRITE_EXTERNAL_STORAGE and copy the file into the recordings
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            String relativeLocation = Environment.DIRECTORY_MOVIES + "/" + Helper.getApplicationName(mContext);
            values.put(MediaStore.Video.Media.TITLE, name);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // IS_PENDING 1 keeps the entry hidden from other apps while the bytes are copied; it
            // is reset to 0 after a successful copy.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativeLocation);
            ContentResolver resolver = mContext.getContentResolver();

            Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri uriSavedMedia = resolver.insert(collection, values);

            // The copy runs in 2048-byte chunks, so a 5000-byte file is read as 2048, 2048 and 904
            // bytes.
            int BUFFER_SIZE = 2048;
            try (FileInputStream fileInputStream = new FileInputStream(new File(handler.mRecordingPath));
                 ParcelFileDescriptor pfdOutput = mContext.getContentResolver().
                         openFileDescriptor(uriSavedMedia, "w");
                 FileOutputStream outputStream = new FileOutputStream(pfdOutput.getFileDescriptor())) {

                byte[] dataBuffer = new byte[BUFFER_SIZE];
                int readSize;
                while ((readSize = fileInputStream.read(dataBuffer)) > 0) {
                    outputStream.write(dataBuffer, 0, readSize);
                }

                outputStream.close();
                fileInputStream.close();
                pfdOutput.close();
                // Success is reported before IS_PENDING is cleared below.
                onPreviewSaveSuccess();

            } catch (Exception e) {
                // Errors are printed, the incomplete entry is removed and the failure is reported.
                e.printStackTrace();
                resolver.delete(uriSavedMedia, null, null);
                onPreviewSaveFailed("UNKNOWN");
                return;
            }

            // Reached only after a successful copy; clearing the values first means the update
            // touches only IS_PENDING.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            mContext.getContentResolver().update(uriSavedMedia, values, null, null);

        } else {
            final String recordingName = name;

            // The outcome arrives by callback, and the copy runs only in onPermissionGrant.
            Helper.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "Need external storage access for saving video to gallery", new IPermissionRequestCallback() {
                @Override
                public void onPermissionDeny() {
                    handler.showMessage("Need external storage permission for saving video to gallery : " + "STORAGE_PERMISSION_UNAVAILABLE");
                    handler.onPreviewSaveFailed("STORAGE_PERMISSION_UNAVAILABLE");
                }

                @Override
                public void onPermissionGrant() {

                    String externalRecordingFolderPath = Helper.getRecordingsFolder(context, true);
                    File externalRecordingFolderDir = new File(externalRecordingFolderPath);
                    externalRecordingFolderDir.mkdirs();

                    File savedFile = new File(handler.mRecordingPath);
                    // Here .mp4 is appended to the name, whereas the MediaStore branch uses the
                    // name as given.
                    File copyToGalleryFile = new File(externalRecordingFolderPath + "/" + recordingName + ".mp4");
                    Helper.copyFile(savedFile, copyToGalleryFile);
                    Helper.scanMedia(context, copyToGalleryFile.getAbsolutePath());
                    handler.onPreviewSaveSuccess();
                }
            });
        }
    }

    public void setIsAppAudioPriorityOverMicrophone(boolean aValue) {
        mPrioritiseAppAudioWhenUsingMicrophone = aValue;
    }

    /**
     * Set listener to get callback actions
     *
     * @param aListener
     */
    public void setListener(IReplayKitListener aListener) {
        // All later events go to the new listener; null silences them, because every callback
        // checks for null.
        mListener = aListener;
    }

    public void sharePreviewRecording(String aTitle, String aMessage) {

        if (mRecordingPath != null && !mRecordingPath.equals("")) {
            // Does nothing when no recording is stored; Helper.shareVideo takes the message before
            // the title.
            Helper.shareVideo(mContext, mRecordingPath, aMessage, aTitle);
        }
    }

    /**
     * Show camera preview in custom UI. This is not supported.
     *
     * @param aPositionX
     * @param aPositionY
     * @return boolean
     */
    public boolean showCameraPreviewAt(int aPositionX, int aPositionY) {
        return false;
    }

    public void showMessage(final String message) {

        Log.w(TAG, message);

        final Activity activity = (Activity) mContext;

        if (null != activity) {
            // The toast is posted to the activity's UI thread, so callers on any thread can use
            // this.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Start screen capture.
     *
     * @param aMicrophoneEnabled
     */
    public void startRecording(final boolean aMicrophoneEnabled, final int aDisplayedQuality, final float aFactor) {
        // A second start during a capture is only logged, and no callback is sent.
        if (isRecording()) {
            Log.d(TAG, "Already recording in progress!");
            return;
        }

        Log.d(TAG, "Start Recording");

        if (!isRecordingApiAvailable()) {
            // Going through onRecordingFailed also clears the stored path.
            onRecordingFailed("API_UNAVAILABLE");
            return;
        }

        // Discard any previous recording before starting
        discardRecordingAsync();

        ArrayList<String> permissions = getRequiredPermissions(aMicrophoneEnabled);
        final ReplayKitHandler handler = this;

        // Continues asynchronously: a grant leads to onPermissionGrantForRecording, a denial to
        // onRecordingFailed with a code from getPermissionDeniedForRecordingMessage.
        PermissionRequestFragment.requestPermissions(mContext, permissions, new IPermissionRequestCallback() {
            @Override
            public void onPermissionDeny() {
                String message = getPermissionDeniedForRecordingMessage(aMicrophoneEnabled);
                handler.onRecordingFailed(message);
            }

            @Override
            public void onPermissionGrant() {
                handler.onPermissionGrantForRecording(aMicrophoneEnabled, aDisplayedQuality, aFactor);
            }
        });
    }

    /**
     * Stop screen capture.
     */
    public void stopRecording() {

        Log.d(TAG, "Stop Recording");

        if (!isRecordingApiAvailable()) {
            // Unlike startRecording, this reports straight to mListener, so mRecordingPath stays
            // as it was.
            if (mListener != null) {
                mListener.onRecordingFailed("API_UNAVAILABLE");
            }
            return;
        }

        if (screenRecorderController != null) {
            screenRecorderController.stopRecording();
        }
    }
}
