package com.ironsource.adqualitysdk.sdk.webview;

/**
 * Supplier that hands back the value given to its constructor on every get call; the private field
 * is set only there, so every call returns that same reference, null included.
 */
public class ValueHolder<T> implements Supplier2<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }
}
