/*
 * Static entry point that holds one Mbiable, taken from MbiImpl.getInstance() when the class
 * loads, and sets it up. init forwards every argument to that object first, then reads the
 * cymgdeviceid system setting and overwrites it with an empty string when it holds a value.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.impl.MbiImpl;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

public class MbiCenter {



    /**
     * Static and final, so getInstance and init both work on this same object.
     */
    private static final Mbiable mbiable = MbiImpl.getInstance();
    public static Mbiable getInstance() {
        return mbiable;
    }


    public static void init(Context activity, String appId, String appKey, String channelId, String serverName, String userId,
                            String sessionId, String platformJson) {
        mbiable.init(activity,appId,appKey,channelId,serverName,userId,sessionId, platformJson);

        // Clear any device id left in the system settings
        try {
            String value = Settings.System.getString(activity.getContentResolver(), "cymgdeviceid");
            if (!TextUtils.isEmpty(value)) {
                MbiLog.e("device id clean");
                Settings.System.putString(activity.getContentResolver(), "cymgdeviceid", "");
            }
        } catch (Exception e) {
            // A failure to read or write the setting, such as a missing settings-write permission,
            // is only logged, and the init call above still stands.
            MbiLog.e(e.getMessage());
        }
    }


}
