package com.ironsource.adqualitysdk.sdk.webview;

/**
 * An expression representing a double literal.
 */
public final class DoubleLiteral extends ConstantValue<Double> {

    /**
     * @param value A double value
     */
    public DoubleLiteral(final Double value) {
        super(value);
    }
}
