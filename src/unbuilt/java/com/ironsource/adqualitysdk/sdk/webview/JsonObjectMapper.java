/*
 * Wraps the value stored under a key in a new JsonConfig; optJSONObject hands JsonConfig null when
 * the key is missing or its value is not an object.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONObject;

final class JsonObjectMapper implements JsonUtils2.ValueMapper {
    public JsonObjectMapper() {}

    @Override
    public final Object extract(JSONObject source, String key) {
        return new JsonConfig(source.optJSONObject(key));
    }
}
