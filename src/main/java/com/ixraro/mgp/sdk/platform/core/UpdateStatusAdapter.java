/*
 * This relays update start and finish to the reporting plugin of the UpdateTask's owner, but only
 * for update types 1 and 2. Other types only log the finish.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;

/**
 * 升级过程回调
 */
class UpdateStatusAdapter implements OnUpdateStatusListener {
    final UpdateTask own;
    final int type;

    UpdateStatusAdapter(UpdateTask own, int type) {
        this.own = own;
        this.type = type;
    }

    @Override
    public void onFinish() {
        PlatformLog.e("onFinish");

        if (type == 1 || type == 2) {
            own.owner.cmbiPlugin.updateEnd("");
        }

    }

    @Override
    public void onStart() {
        if (type == 1 || type == 2) {
            own.owner.cmbiPlugin.updateStart();
        }
    }
}
