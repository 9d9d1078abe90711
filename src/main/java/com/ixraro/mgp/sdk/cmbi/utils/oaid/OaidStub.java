/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixraro.mgp.sdk.cmbi.utils.oaid;

class OaidStub {}
