/*
 * Provider that keeps a JSON payload with its key and, on provide, posts them through
 * JsonHttpClient.post, returning that call's response unchanged, even when it is null.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import com.ironsource.adqualitysdk.sdk.webview.AdConfig2.Provider;

import org.json.JSONObject;

final class JsonProvider implements Provider
{
    private JSONObject json;
    
    public JsonProvider(final JSONObject json, final String key) {
        super();
        this.json = json;
        this.key = key;
    }
    
    private String key;
    
    @Override
    public final HttpResponse provide() {
        return JsonHttpClient.post(this.json, this.key);
    }
}
