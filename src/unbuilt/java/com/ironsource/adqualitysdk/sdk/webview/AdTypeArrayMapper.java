/*
 * Reads the int at a JSON array index, which optInt turns into 0 when the value is absent or not
 * numeric, and converts it with ISAdQualityAdType.fromInt.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeArrayMapper implements JsonUtils2.ArrayReader {
    public AdTypeArrayMapper() {}

    @Override
    public final Object read(JSONArray array, int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
