/*
 * A tree node that holds one fixed value, possibly null, and returns it wrapped in a new Result on
 * every evaluation.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public class ConstantValue<T> extends Node {

    private final T value;

    public ConstantValue(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality needs the exact same runtime class, so an IntegerValue never equals a plain
        // ConstantValue holding the same value. Two null values compare equal, and hashCode gives
        // 0 for null to match.
        if (o != null && getClass() == o.getClass()) {
            ConstantValue<?> that = (ConstantValue<?>) o;
            return value != null ? value.equals(that.value) : that.value == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public final Result<?> evaluate(Context arg0, Context3 arg1) {
        return new Result<T>(value);
    }
}
