/*
 * A callback pair that receives either the read OAID or the exception.
 */
package com.ixraro.mgp.sdk.cmbi.utils.oaid;

/**
 * Result of DeviceID.getOAID.
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
