/*
 * Base for the update dialogs. It builds an untitled, non-cancelable dialog with a shared style
 * and registers it with NetworkUtil when constructed. On dismiss it tells the status listener that
 * the flow has finished.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;

public abstract class BaseUpdateDialog extends Dialog {

    protected OnUpdateStatusListener listener;

    public BaseUpdateDialog(Context context) {
        super(context, ResourceHelper.styleId("update_sdk_2_0_update_mian_dialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        NetworkUtil.register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clearing the listener after onFinish means repeated dismiss calls report finish once.
        if(listener != null ) {
            listener.onFinish();
            listener = null;
        }
    }
}
