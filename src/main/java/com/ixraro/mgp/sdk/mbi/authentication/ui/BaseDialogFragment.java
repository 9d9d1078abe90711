/*
 * Base class for the authentication dialogs. It captures the host activity as the
 * FragmentHandleAble listener that subclasses call, and it makes each dialog non-cancellable with
 * a style looked up by name. Once the activity exists, it applies translucent status and immersive
 * mode to the dialog window, plus short-edge cutout layout on Android 9 and later.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Stays null when the host activity does not implement FragmentHandleAble, and subclasses call
     * it without checking, so hosts must implement that interface.
     */
    public FragmentHandleAble listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            AuthUtils.setImmersive(getDialog());
        }

        Dialog dialog=getDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(dialog!=null){
                if (dialog.getWindow() != null) {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    dialog.getWindow().setAttributes(lp);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentHandleAble) {
            listener = (FragmentHandleAble) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceHelper.initResources(getActivity());
        // Back press and outside touches no longer dismiss the dialog, so it closes through code
        // paths such as the subclasses' button handlers.
        setCancelable(false);
        ResourceHelper.initResources(getActivity());

        // The style id is resolved by name through ResourceHelper.resources and packageName, which
        // initResources must have set just above.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, ResourceHelper.resources.getIdentifier("mgp_sdk_auth_dialog_base_style", "style", ResourceHelper.packageName));
    }

}
