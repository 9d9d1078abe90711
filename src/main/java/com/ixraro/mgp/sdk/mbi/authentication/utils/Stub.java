/*
 * Declares an empty public class with no members of its own.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

public class Stub {
}
