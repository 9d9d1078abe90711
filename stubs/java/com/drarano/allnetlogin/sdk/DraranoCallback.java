/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 */
package com.drarano.allnetlogin.sdk;

public interface DraranoCallback {
    void onResult(boolean isSuccess, String result);
}
