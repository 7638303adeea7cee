/*
 * ValueMapper that reads the string at key s (empty if missing) and converts it with
 * ActivityChecker.EntryType.fromString.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONObject;

final class Jw2Closure4 implements JsonUtils2.ValueMapper {
    public Jw2Closure4() {
        super();
    }

    @Override
    public final Object extract(JSONObject jsonObject, String s) {
        return ActivityChecker.EntryType.fromString(jsonObject.optString(s));
    }
}
