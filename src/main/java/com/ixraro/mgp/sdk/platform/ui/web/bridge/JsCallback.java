/*
 * Receives one message string from page JavaScript per call.
 */
package com.ixraro.mgp.sdk.platform.ui.web.bridge;

public interface JsCallback {
    void onMessage(String message);
}
