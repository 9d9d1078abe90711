/*
 * Requests runtime permissions through a headless fragment and reports the outcome to an
 * IPermissionRequestCallback. The static requestPermissions either answers at once or adds a
 * fragment that carries the permission list in its arguments. onCreate then checks or requests the
 * permissions, and onRequestPermissionsResult reports grant or denial. finish removes the fragment
 * after either path.
 */
package com.priterex.replaykit.internal;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.priterex.replaykit.interfaces.IPermissionRequestCallback;
import com.priterex.replaykit.utils.Helper;

import java.util.ArrayList;

public class PermissionRequestFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 1112;
    private static final String PERMISSION_LIST = "PERMISSION_LIST";

    private IPermissionRequestCallback mListener;

    public static void requestPermissions(Context context, ArrayList<String> list, IPermissionRequestCallback listener) {
        // Below API 23 permissions are granted at install time, and an empty list needs nothing,
        // so grant is reported without adding a fragment.
        if (Build.VERSION.SDK_INT < 23 || list.size() == 0) {
            if (listener != null) {
                listener.onPermissionGrant();
            }
            return;
        }

        PermissionRequestFragment requestFragment = new PermissionRequestFragment();
        requestFragment.setListener(listener);

        // context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) context;

        Bundle bundle = new Bundle();
        String[] permissionList = new String[list.size()];
        list.toArray(permissionList);
        bundle.putStringArray(PERMISSION_LIST, permissionList);
        requestFragment.setArguments(bundle);

        FragmentManager mFragmentManager = activity.getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Container id 0 adds the fragment without a view, since only its lifecycle and permission
        // callbacks are used.
        mFragmentTransaction.add(0, requestFragment);
        mFragmentTransaction.commit();
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denial; one
        // non-granted entry also denies.
        if(grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if(result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void finish(){
        // Clears the listener before removal so no callback fires afterwards.
        mListener = null;
        FragmentManager manager = getActivity().getFragmentManager();
        manager.beginTransaction().remove(this).commit();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Bundle arguments = getArguments();
        String[] permissionList = arguments.getStringArray(PERMISSION_LIST);
        if (!Helper.hasPermissions(getActivity(), permissionList)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Resolves to Fragment's instance requestPermissions, not the static method above,
                // and that method needs API 23.
                requestPermissions(permissionList, PERMISSIONS_REQUEST_CODE);
            }
        } else {
            if (mListener != null) {
                mListener.onPermissionGrant();
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if(verifyPermissions(grantResults)) {
                if(mListener != null) {
                    mListener.onPermissionGrant();
                }
            } else {
                if(mListener != null) {
                    mListener.onPermissionDeny();
                }
            }
            finish();
        }
    }

    public void setListener(IPermissionRequestCallback listener) {
        this.mListener = listener;
    }

}
