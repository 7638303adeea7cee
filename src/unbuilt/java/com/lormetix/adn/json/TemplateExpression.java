/*
 * Base for expressions that are looked up in data rather than fixed. Each conversion resolves
 * against the first JSON object passed and converts through BaseValue. When no data is given or
 * nothing resolves, it falls back to 0, null or a zero dimension. Subclasses supply resolve and
 * evaluateWith.
 */
package com.lormetix.adn.json;

import com.lormetix.adn.eval.ValueVisitor;
import org.json.JSONObject;

public abstract class TemplateExpression extends BaseValue {
    public final String source;

    public TemplateExpression(String source) {
        this.source = source;
    }

    @Override
    public float asFloat(JSONObject... data) {
        // Only data[0] is used; extra objects are ignored.
        if (data == null || data.length <= 0) {
            return 0.0f;
        }
        Object value = resolve(data[0]);
        if (value != null) {
            Float result = super.toFloat(value);
            if (result != null) {
                return result.floatValue();
            }
        }
        return 0.0f;
    }

    @Override
    public String asString(JSONObject... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        return super.toText(resolve(data[0]));
    }

    @Override
    public DimensionValue asDimension(JSONObject... data) {
        if (data == null || data.length <= 0) {
            // Missing data, or a value that does not convert, yields a fresh zero DimensionValue
            // instead of null.
            return new DimensionValue(0);
        }
        Object value = resolve(data[0]);
        if (value != null) {
            DimensionValue result = super.toDimension(value);
            if (result != null) {
                return result;
            }
        }
        return new DimensionValue(0);
    }

    public abstract Object resolve(JSONObject data);

    @Override
    public Object evaluate(JSONObject... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        return resolve(data[0]);
    }

    public abstract Object evaluateWith(ValueVisitor v);

    public String getSource() {
        return this.source;
    }

    @Override
    public String toString() {
        // The string form is null, so text must come from asString or getSource.
        return null;
    }

    @Override
    public int asInt(JSONObject... data) {
        if (data == null || data.length <= 0) {
            return 0;
        }
        Object value = resolve(data[0]);
        if (value != null) {
            Integer result = super.toInteger(value);
            if (result != null) {
                return result.intValue();
            }
        }
        return 0;
    }
}
