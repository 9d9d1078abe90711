/*
 * Runs the post-update stage of initialization after PlatformImpl.startUpdate posts it with an
 * UpdateInfo. Depending on the update level and the mock flag, it initializes the plugins and the
 * channel SDK, then starts the update flow. Failures are reported through the owner's
 * channelHandle.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

class UpdateTask implements Runnable {
    final PlatformImpl owner;
    final UpdateInfo updateInfo;

    UpdateTask(PlatformImpl owner, UpdateInfo updateInfo) {
        this.owner = owner;
        this.updateInfo = updateInfo;
    }

    @Override
    public void run() {
        try {
            int updateLevel = updateInfo.getUpdate_level();
            // Plugins and the channel SDK are initialized first unless the update level is 2 on a
            // non-mock SDK. A mock SDK always initializes, whatever the level.
            if (2 != updateLevel || owner.pluginDispatcher.isMockSdk()) {
                try {
                    owner.pluginDispatcher.initPlugin();
                    owner.pluginDispatcher.getChannel().initSDK(owner.channelHandle);
                } catch (Exception e) {
                    PlatformLog.ee("sdk channel init error: " + e.getMessage());
                    // A channel init failure reports INIT_FAILED_4016 and returns, so the update
                    // check and the Complete log below are both skipped.
                    owner.channelHandle.initFailed(ResultCode.INIT_FAILED_4016.getCode(), ResultCode.INIT_FAILED_4016.getMessage());
                    return;
                }
            } else {
                PlatformLog.d("sdk update level: " + updateLevel);
            }
            //mock sdk不检查更新
            if (!owner.pluginDispatcher.isMockSdk()) {
                Update.getInstance().start(owner.pluginDispatcher.getActivity(), updateInfo, new UpdateStatusAdapter(this, updateLevel));
            }
        } catch (Exception e) {
            PlatformLog.ee("sdk updating error:" + e.toString());
            // Any other exception, including one from starting the update, reports
            // INIT_FAILED_4012; unlike the 4016 path, the Complete log below still runs.
            owner.channelHandle.initFailed(ResultCode.INIT_FAILED_4012.getCode(), ResultCode.INIT_FAILED_4012.getMessage());
        }
        PlatformLog.dd("initSDK() -> Complete");
    }
}
