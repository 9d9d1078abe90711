/*
 * Declares a package-private class with no fields, methods or constructors of its own.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

class EmptyStorageMarker {
}
