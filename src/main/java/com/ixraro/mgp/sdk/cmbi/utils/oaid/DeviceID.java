package com.ixraro.mgp.sdk.cmbi.utils.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

/**
 * Legacy device id reader. The OAID is read from the content provider through which the phone
 * maker's identifier service (vivo's) publishes it; other devices have no such provider.
 */
public class DeviceID {

    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static boolean supportedOAID(Context context) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(OAID_URI.getAuthority());
        if (client == null) {
            return false;
        }
        client.release();
        return true;
    }

    /**
     * Reads on the calling thread and reports to the getter before returning.
     */
    public static void getOAID(Context context, IGetter getter) {
        String oaid;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OAID_URI, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IllegalStateException("no OAID from " + OAID_URI);
            }
            oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        getter.onOAIDGetComplete(oaid);
    }
}
