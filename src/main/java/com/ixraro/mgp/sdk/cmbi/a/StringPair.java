/*
 * Immutable holder of two strings. It serves as the listener passed to the OAID fetch and as the
 * identity passed to active sending.
 */
package com.ixraro.mgp.sdk.cmbi.a;

public class StringPair {

    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
