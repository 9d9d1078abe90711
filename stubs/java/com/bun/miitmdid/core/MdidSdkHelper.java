/*
 * Stand-in for the MSA alliance's device identifier SDK (the mdid AAR, which no registry serves).
 * It answers as a device that has no OAID service: the certificate is taken and InitSdk reports an
 * unsupported device, so the caller falls back to its other reader.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** The result code of an unsupported device. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    /** The listener is never called: there is no identifier service to answer it. */
    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
