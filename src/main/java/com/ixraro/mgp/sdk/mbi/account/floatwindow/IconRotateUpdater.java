/*
 * Runnable posted to the main thread by updateIconAsync that swaps the rotating icon's image
 * between its normal and transparent drawables, looked up by resource name.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

class IconRotateUpdater implements Runnable {
    final Context context;
    final FloatWindowManager manager;
    final boolean transparent;

    IconRotateUpdater(FloatWindowManager manager, boolean flag, Context context) {
        this.manager = manager;
        transparent = flag;
        this.context = context;
    }

    @Override
    public void run() {
        // Does nothing before rotateIcon exists.
        if (manager.rotateIcon != null) {
            // The transparent image is used only when it is requested and the menu is closed, so a
            // late timer tick cannot fade an expanded menu's icon.
            if (transparent && !manager.expanded) {
                manager.rotateIcon.setImageDrawable(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_common_flow_win_btn_rotate_transparent")));
            } else {
                manager.rotateIcon.setImageDrawable(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_common_flow_win_btn_rotate")));
            }
        }
    }
}
