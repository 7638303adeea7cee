/*
 * Comparator that casts both arguments to String and orders them with PathBuilder.compare. A
 * non-String argument fails the cast with ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.Comparator;

final class StringComparator implements Comparator {
    public StringComparator() {}

    @Override
    public final int compare(Object p1, Object p2) {
        String s1 = (String) p1;
        String s2 = (String) p2;
        return PathBuilder.compare(s1, s2);
    }
}
