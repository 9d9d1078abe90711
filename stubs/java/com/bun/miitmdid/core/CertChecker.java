/*
 * Stand-in for the MSA device identifier SDK's certificate checker (see MdidSdkHelper). Callers
 * only probe for this class to learn that the SDK is present.
 */
package com.bun.miitmdid.core;

public class CertChecker {
}
