/*
 * Stand-in for the MSA device identifier SDK's result callback (see MdidSdkHelper).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
