package com.ironsource.adqualitysdk.sdk.webview;

/**
 * Supplies a value of type T on each call to get, with no arguments.
 */
public interface Supplier2<T> {
    T get();
}
