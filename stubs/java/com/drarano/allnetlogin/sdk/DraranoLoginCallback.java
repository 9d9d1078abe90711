/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 */
package com.drarano.allnetlogin.sdk;

public interface DraranoLoginCallback extends DraranoCallback {
    void onPageBackPressed();
}
