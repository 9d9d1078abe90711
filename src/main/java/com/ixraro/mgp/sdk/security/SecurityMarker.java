/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixraro.mgp.sdk.security;

class SecurityMarker {

}
