/*
 * A constant node that holds an Integer and returns it when evaluated.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class IntegerValue extends ConstantValue<Integer> {

    public IntegerValue(Integer value) {
    	
        super(value);
    }
}
