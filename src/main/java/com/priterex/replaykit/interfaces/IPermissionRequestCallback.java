/*
 * Told whether a permission request was granted or denied.
 */
package com.priterex.replaykit.interfaces;

public interface IPermissionRequestCallback {

    void onPermissionGrant();

    void onPermissionDeny();
}
