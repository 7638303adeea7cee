/*
 * Pairs a reflective Field with a typed value of type T, both supplied by implementers.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Field;

public interface FieldValue<T> {
    Field getField();
    
    T getValue();
}
