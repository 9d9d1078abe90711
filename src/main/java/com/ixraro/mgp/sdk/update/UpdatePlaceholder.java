/*
 * Empty package-private class that declares no fields or methods.
 */
package com.ixraro.mgp.sdk.update;

class UpdatePlaceholder {

}
