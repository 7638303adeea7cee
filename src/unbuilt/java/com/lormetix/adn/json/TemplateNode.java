/*
 * Declares the common contract of template nodes: simplifying a node, and turning it into a float,
 * string, int, dimension or raw value against optional JSON data.
 */
package com.lormetix.adn.json;

import org.json.JSONObject;

public interface TemplateNode {
    float asFloat(JSONObject... data);

    TemplateNode simplify();

    String asString(JSONObject... data);

    int asInt(JSONObject... data);

    DimensionValue asDimension(JSONObject... data);

    Object evaluate(JSONObject... data);
}
