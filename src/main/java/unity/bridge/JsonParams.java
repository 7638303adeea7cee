/*
 * Wraps a JSONObject parsed from a string and offers getters that return a fallback instead of
 * throwing when a key is missing or has the wrong type. parse builds an instance with json set;
 * every getter dereferences json, so an instance made any other way needs json assigned first.
 */
package unity.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams {

    public JSONObject json;

    public static JsonParams parse(final String arg, final String parseExceptionMessage) {
        try {
            final JsonParams jsonParams = new JsonParams();
            // Null or empty input yields an empty object rather than an error, so getString then
            // returns "", getStringList null and hasValue false.
            if (TextUtils.isEmpty(arg)) {
                jsonParams.json = new JSONObject();
            } else {
                jsonParams.json = new JSONObject(arg);
            }
            return jsonParams;
        } catch (JSONException e) {
            // Malformed JSON becomes an unchecked exception whose message is the caller's text, a
            // colon and the raw input.
            throw new RuntimeException(parseExceptionMessage + ": " + arg);
        }
    }

    public final String getString(String key) {
        try {
            // A missing key makes this lookup throw, and the method then falls back to an empty
            // string.
            return json.getString(key);
        } catch (JSONException e) {
            json.toString();
        }
        return "";
    }

    public final ArrayList<String> getStringList(String key) {
        try {
            // A missing key or a non-array value gives null, not an empty list, so callers must
            // check for null.
            final JSONArray jsonArray = json.getJSONArray(key);
            final ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.getString(i));
            }
            return strings;
        } catch (JSONException e) {
            json.toString();
        }
        return null;
    }

    public final boolean hasValue(String key) {
        // A key present with a JSON null value counts as absent.
        return json.has(key) && !json.isNull(key);
    }

    @NonNull
    @Override
    public final String toString() {
        return json.toString();
    }
}
