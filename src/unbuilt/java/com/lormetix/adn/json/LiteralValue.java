/*
 * Wraps a constant JSON value as a template node that ignores any data passed in. Conversions to
 * string, int, float and dimension go through the BaseValue helpers, and the results are kept in
 * per-instance cache fields, which works because the value is final. equals compares by value and
 * is lenient across numeric types.
 */
package com.lormetix.adn.json;

import org.json.JSONObject;

public class LiteralValue extends BaseValue {
    public Integer cachedInt;
    public Float cachedFloat;
    public final Object value;
    public String cachedString;
    public DimensionValue cachedDimension;

    public LiteralValue(Object value) {
        this.value = value;
    }

    @Override
    public TemplateNode simplify() {
        return this;
    }

    @Override
    public String asString(JSONObject... data) {
        if (this.cachedString == null) {
            this.cachedString = super.toText(this.value);
        }
        return this.cachedString;
    }

    @Override
    public int asInt(JSONObject... data) {
        if (this.cachedInt == null) {
            Integer i = super.toInteger(this.value);
            // A value that does not convert becomes 0, and that 0 is cached like any other result.
            this.cachedInt = i == null ? 0 : i;
        }
        return this.cachedInt;
    }

    @Override
    public DimensionValue asDimension(JSONObject... data) {
        if (this.cachedDimension == null) {
            this.cachedDimension = super.toDimension(this.value);
        }
        return this.cachedDimension;
    }

    @Override
    public Object evaluate(JSONObject... data) {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null literal equals null itself or any literal whose value is null, such as an
        // EmptyValue.
        if (this.value == null) {
            if (other == null) {
                return true;
            }
            if ((other instanceof LiteralValue) && ((LiteralValue) other).evaluate() == null) {
                return true;
            }
            return false;
        }

        if (!(other instanceof LiteralValue)) {
            return false;
        }

        Object evaluated = ((LiteralValue)other).evaluate();
        if (evaluated == null) {
            return false;
        }
        // Identical value objects match without further checks.
        if (evaluated == this.value) {
            return true;
        }

        // Integer and Long compare exactly as longs, so Integer 3 equals Long 3; any other numeric
        // pair compares as doubles, so Integer 3 equals Double 3.0.
        if ((this.value instanceof Number) && (evaluated instanceof Number)) {
            if (((this.value instanceof Integer) || (this.value instanceof Long)) &&
                    ((evaluated instanceof Integer) || (evaluated instanceof Long))) {
                return ((Number) this.value).longValue() == ((Number) evaluated).longValue();
            }

            return ((Number)this.value).doubleValue() == ((Number) evaluated).doubleValue();
        }
        // The remaining cases compare the string forms of both literals.
        return this.toString().equals(other.toString());
    }

    /**
     * Unlike asInt, this reads the value as a dimension and returns its default pixels, so unit
     * letters and the dp conversion apply.
     */
    public int resolveInt(JSONObject... data) {
        DimensionValue dim = asDimension();
        if (dim == null) {
            return 0;
        }
        return dim.toDefaultPixels();
    }

    @Override
    public String toString() {
        // Shares the cache used by asString.
        if (this.cachedString == null) {
            this.cachedString = super.toText(this.value);
        }
        return this.cachedString;
    }

    @Override
    public float asFloat(JSONObject... data) {
        if (this.cachedFloat == null) {
            Float f = super.toFloat(this.value);
            this.cachedFloat = f == null ? 0.0f : f;
        }
        return this.cachedFloat;
    }
}
