/*
 * Asks the user for screen capture consent through MediaProjectionManager as soon as the fragment
 * attaches. It passes the result to an IScreenRecorderPermissionRequestCallback, then removes
 * itself.
 */
package com.priterex.replaykit.internal;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.Toast;

import com.priterex.replaykit.interfaces.IScreenRecorderPermissionRequestCallback;

public class ScreenRecorderPermissionFragment extends Fragment {

    private static final int REQUEST_RECORD_PERMISSION_CODE = 1111;
    private IScreenRecorderPermissionRequestCallback mListener;
    private MediaProjectionManager mProjectionManager;

    /**
     * Runs from onAttach after super.onAttach, so getActivity is available to
     * requestRecordingPermission.
     */
    private void onContextAttached(Context context) {
        requestRecordingPermission();
    }

    public void finish() {
        mProjectionManager = null;
        FragmentManager manager = getActivity().getFragmentManager();
        manager.beginTransaction().remove(this).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RECORD_PERMISSION_CODE) {

            if(resultCode == Activity.RESULT_OK) {
                if (mListener != null) {
                    // The returned data intent carries the capture consent.
                    mListener.onScreenRecordingPermissionGranted(data);
                }
            } else {
                if(mListener != null) {
                    // Same value as Constants.ErrorCodes.SCREEN_RECORDING_PERMISSION_DENIED; the
                    // toast shows only when a listener is set.
                    String errorString = "SCREEN_RECORDING_PERMISSION_UNAVAILABLE";
                    Toast.makeText(getActivity(), errorString, Toast.LENGTH_LONG).show();
                    mListener.onScreenRecordingPermissionDenied(errorString);
                }
            }
            // The fragment is removed after either outcome.
            finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onContextAttached(activity);
    }


    public void setListener(IScreenRecorderPermissionRequestCallback listener) {
        this.mListener = listener;
    }

    public void requestRecordingPermission() {
        mProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mProjectionManager.createScreenCaptureIntent();
        // Request code 1111 lets onActivityResult ignore results from other requests.
        startActivityForResult(intent, REQUEST_RECORD_PERMISSION_CODE, null);
    }
}
