/*
 * Turns an HTTP result into JSON callbacks. A non-200 code or an unparsable body goes to
 * onFailure. Otherwise the body's "ret" field picks onSuccess for zero or onError for any other
 * value, and both get the "data" object.
 */
package com.lormetix.adn.net;

import com.lormetix.adn.http.AdRequest2;
import com.lormetix.adn.http.AdResult;
import org.json.JSONObject;

public abstract class JsonCallback extends BaseCallback {

    public static final JSONObject EMPTY_JSON = new JSONObject();

    @Override
    public void onResponse(AdRequest2 request, AdResult result) {
        int code = result.getCode();
        if (code != 200) {
            onFailure(request, code, null);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(result.getBody());
        } catch (Exception e) {
            // body is not valid JSON
            onFailure(request, 3001, e);
            return;
        }
        // A missing "ret" counts as 0, so it reaches onSuccess. A missing or non-object "data"
        // becomes the shared empty object, so subclasses never receive null here.
        int ret = json.optInt("ret", 0);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = EMPTY_JSON;
        }
        if (ret == 0) {
            onSuccess(request, data);
        } else {
            onError(request, ret, data);
        }
    }

    public abstract void onSuccess(AdRequest2 request, JSONObject data);

    public abstract void onError(AdRequest2 request, int ret, JSONObject data);

}
