/*
 * Reads the run mode and log switch once, in the constructor, from a Bundle returned by a
 * ContentResolver.call on a fixed content URI.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.api.code.Mode;

public class ProviderConfig {

    private static final String PROVIDER_CH = "ContextSwitch_SP_Name";
    private static final String NATION_CH = "CONTEXT_SWITCH_NATION_CH";
    private static final String PROVIDER_CONTEXT_CH = "ContextSwitch_SP_Mode_Name";
    private static final String PROVIDER_LOG_CH = "ContextSwitch_SP_Log_Name";

    private final Mode mode;
    private final boolean logSwitch;

    public ProviderConfig(final Context context) {
        final Bundle data = contentBundle(context);
        // With no Bundle, or a Bundle lacking the keys, the mode comes from 0 and logging stays
        // off.
        mode = Mode.valueOf(data == null ? 0 : data.getInt(PROVIDER_CONTEXT_CH, 0));
        logSwitch = data != null && data.getBoolean(PROVIDER_LOG_CH, false);
    }

    private static Bundle contentBundle(final Context context) {
        try {
            final Uri uri = Uri.parse("content://com.ixraro.mgp.packager.contextswitch.model.provider.ContextSwitchProvider");
            // Any exception, such as no provider matching the URI, is swallowed and turned into a
            // null Bundle.
            return context.getContentResolver().call(uri, PROVIDER_CH, NATION_CH, null);
        } catch (Exception e) {
            return null;
        }
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isShowLog() {
        return logSwitch;
    }
}
