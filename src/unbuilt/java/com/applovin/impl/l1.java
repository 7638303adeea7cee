/*
 * Reads a name, a description and one boolean flag from a JSON object, and offers a static check
 * of a name against optional start and end bounds.
 */
package com.applovin.impl;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class l1 {
    private final String a;
    private final String b;
    private final boolean c;

    /**
     * A non-null "existence_classes" list wins; only without it is the single "existence_class"
     * string, defaulting to empty, passed to q7_2.a. The sdk argument is not read.
     */
    public l1(JSONObject name, com.applovin.impl.sdk.l sdk) {
        this.a = JsonUtils.getString(name, "name", "");
        this.b = JsonUtils.getString(name, "description", "");
        List<Object> list = JsonUtils.getList(name, "existence_classes", null);
        if (list != null) {
            this.c = q7_2.a(list);
        } else {
            this.c = q7_2.a(JsonUtils.getString(name, "existence_class", ""));
        }
    }

    public String b() {
        return this.a;
    }

    public String a() {
        return this.b;
    }

    public boolean c() {
        return this.c;
    }

    /**
     * An empty or null name passes. Otherwise it fails when q7_2.a(startVersion, name) is 1, and
     * passes when endVersion is null or q7_2.a(endVersion, name) is not -1.
     */
    public static boolean a(String name, String startVersion, String endVersion) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        if (startVersion != null && q7_2.a(startVersion, name) == 1) {
            return false;
        }
        return endVersion == null || q7_2.a(endVersion, name) != -1;
    }
}
