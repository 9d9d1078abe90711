/*
 * Persists a CYConfig as a single JSON string under the preference key "cyConfig" and rebuilds it
 * on load, falling back to a default config when nothing is stored.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

public class CYConfigStore {
    public static void saveConfig(Activity activity, CYConfig config) {
        try {
            // Any error while serialising or storing is logged and swallowed, so callers get no
            // signal.
            SharedPreferencesUtils.putAndApply(activity, "cyConfig", new Gson().toJson(config));
        } catch (Throwable throwable) {
            AccountLog.e(throwable.getMessage());
        }
    }

    public static CYConfig loadConfig(Context context) {
        CYConfig config = null;
        try {
            String configStr = (String) SharedPreferencesUtils.get(context, "cyConfig", "");
            if (TextUtils.isEmpty(configStr)) {
                // When no text is saved, this builds blank ids, landscape on, release mode and all
                // flags off; this default is not written back.
                config = new CYConfig(context, "", "", "", "", true, CYConfig.MODE_RELEASE, false, false, false,false);
            } else {
                config = new Gson().fromJson(configStr, CYConfig.class);
            }
        } catch (Throwable tr) {
            // Any read or parse failure ends here and the method returns null, so callers must
            // check for it.
            tr.printStackTrace();
            AccountLog.e(tr.getMessage());
        }
        return config;
    }

}
