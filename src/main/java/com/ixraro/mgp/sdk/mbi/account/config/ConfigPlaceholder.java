/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

class ConfigPlaceholder {
}
