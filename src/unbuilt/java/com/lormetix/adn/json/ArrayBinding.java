/*
 * Pairs a template expression with a mutable JSONArray of values; the expression is fixed at
 * construction, while the values start null and are set later through setValues.
 */
package com.lormetix.adn.json;

import org.json.JSONArray;

public class ArrayBinding {
    public JSONArray values;
    public final TemplateExpression expression;

    public ArrayBinding(TemplateExpression expression) {
        this.expression = expression;
    }

    public TemplateExpression getExpression() {
        return this.expression;
    }

    public JSONArray getValues() {
        return this.values;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }
}
