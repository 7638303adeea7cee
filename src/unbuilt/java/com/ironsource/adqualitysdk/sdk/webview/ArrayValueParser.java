/*
 * Reads the string at an index of a JSON array and returns it after passing it through
 * StringCodec.decode.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONArray;

final class ArrayValueParser implements JsonUtils2.ArrayReader {
    public ArrayValueParser() {}

    @Override
    public final Object read(JSONArray array, int index) {
        return StringCodec.decode(array.optString(index));
    }
}
