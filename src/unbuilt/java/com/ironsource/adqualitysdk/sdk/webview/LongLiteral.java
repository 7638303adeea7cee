package com.ironsource.adqualitysdk.sdk.webview;

/**
 * An expression representing a long literal.
 */
public final class LongLiteral extends ConstantValue<Long> {

    /**
     * @param value A long value
     */
    public LongLiteral(final Long value) {
        super(value);
    }
}
