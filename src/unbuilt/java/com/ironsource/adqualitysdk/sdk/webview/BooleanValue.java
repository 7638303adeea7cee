/*
 * A constant node that holds a Boolean and returns it when evaluated.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class BooleanValue extends ConstantValue<Boolean> {

    public BooleanValue(Boolean value) {
    	
        super(value);
    }
}
