/*
 * Declares a source that supplies the reflective fields of an object.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Field;

public interface FieldsProvider {
    Field[] fieldsOf(Object obj);
}
