/*
 * Represents one step of a JSON path, either an object key or an array index, and applies that
 * step to a parsed JSON value.
 */
package com.lormetix.adn.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathSegment {
    public final String key;
    /**
     * -1 marks a key segment; key is null for an index segment.
     */
    public final int index;

    public PathSegment(String key) {
        this.key = key;
        this.index = -1;
    }

    public String getKey() {
        return this.key;
    }

    public PathSegment(int index) {
        this.key = null;
        this.index = index;
    }

    /**
     * The segment kind must match the container: an index of zero or more works only on a
     * JSONArray, and a non-empty key only on a JSONObject. Any other pairing, a null input or an
     * out-of-range index yields null, because opt returns null rather than throwing.
     */
    public Object select(Object data) {
        if (data == null) {
            return null;
        }
        if ((data instanceof JSONArray) && this.index >= 0) {
            return ((JSONArray) data).opt(this.index);
        }
        if ((data instanceof JSONObject) && !TextUtils.isEmpty(this.key)) {
            return ((JSONObject) data).opt(this.key);
        }
        return null;
    }
}
