/*
 * Stand-in for the MSA device identifier SDK's identifier holder (see MdidSdkHelper).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
