/*
 * Holds start, end and limit positions plus a completion flag for a parse step; subclasses set
 * them, getters expose them, and reset returns all three to zero and the flag to false.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public abstract class ParseState extends JsBridgeBase {
    protected int start, end, limit;
    protected boolean complete;

    public static abstract class Handle extends JsBridgeBase {
    }

    public final int getEnd() {
        return end;
    }

    public final boolean isComplete() {
        return complete;
    }

    public final int getLimit() {
        return limit;
    }

    public void reset() {
        limit = end = start = 0;
        complete = false;
    }

    public final int getStart() {
        return start;
    }
}
