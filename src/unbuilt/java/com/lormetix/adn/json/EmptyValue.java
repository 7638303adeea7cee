/*
 * Stands for a JSON null: a literal with no value whose conversions give fixed neutral results,
 * zero for numbers and dimensions and an empty string for text, while evaluate still reports null.
 */
package com.lormetix.adn.json;

import org.json.JSONObject;

public class EmptyValue extends LiteralValue {
    public EmptyValue() {
        super(null);
    }

    @Override
    public float asFloat(JSONObject... data) {
        return 0.0f;
    }

    @Override
    public String asString(JSONObject... data) {
        return "";
    }

    @Override
    public int asInt(JSONObject... data) {
        return 0;
    }

    @Override
    public DimensionValue asDimension(JSONObject... data) {
        return new DimensionValue(0);
    }

    @Override
    public Object evaluate(JSONObject... data) {
        return null;
    }

    @Override
    public int resolveInt(JSONObject... data) {
        return 0;
    }

    @Override
    public String toString() {
        return "";
    }
}
