/*
 * Tree node of a parsed ad response, holding children, creatives, extras, units and the remaining
 * keys split into literal data fields and template attributes. The constructor runs collectMatches
 * to move out literal fields with axis- or parent-relative dimensions, then sets hasAds from those
 * matches or from any tracked attribute. hasChildAds reads the children, which the parser builds
 * before their parent.
 */
package com.lormetix.adn.response;

import android.util.Pair;

import com.lormetix.adn.constants.ResponseKeys;
import com.lormetix.adn.json.DimensionValue;
import com.lormetix.adn.json.LiteralValue;
import com.lormetix.adn.json.TemplateExpression;
import com.lormetix.adn.json.TemplateParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AdNode {
    public final String adType;
    public final AdNode[] children;
    public final Map<String, LiteralValue> dataFields;
    public final Map<String, TemplateExpression> attributes;
    public final AdCreative[] creatives;
    public final AdExtras[] extras;
    public final AdUnit[] units;
    public final boolean hasAds;
    public String label;
    public final boolean hasChildAds;
    public final int depth;
    public final int level;
    public final Map matchedFields;
    public String script;

    public AdNode(AdNodeBuilder builder) {
        adType = builder.adType;
        children = builder.children;
        // This keeps the builder's own map, so the removals addMatch makes later also change the
        // builder's map.
        dataFields = builder.dataFields.size() > 0 ? builder.dataFields : null;
        // Attributes come from the builder's matchedFields, the template expressions; they are
        // null when there are none.
        attributes = builder.matchedFields.size() > 0 ? builder.matchedFields : null;
        creatives = builder.creatives;
        extras = builder.extras;
        units = builder.units;

        // Must run after dataFields is assigned, because collectMatches reads it and removes
        // entries from it.
        final Pair pair = collectMatches();
        hasAds = (boolean) pair.first || hasTrackedAttribute();
        matchedFields = (Map) pair.second;
        hasChildAds = anyChildHasAds();

        depth = builder.depth;
        level = builder.level;
        label = builder.label;
    }

    /**
     * True as soon as any key from either ResponseKeys list has a template expression, whatever
     * that expression holds.
     */
    public final boolean hasTrackedAttribute() {
        if (attributes == null) {
            return false;
        }
        for (String key : ResponseKeys.singleValueKeys) {
            final TemplateExpression template = attributes.get(key);
            if (template != null) {
                return true;
            }
        }
        for (String key : ResponseKeys.multiValueKeys) {
            final TemplateExpression template = attributes.get(key);
            if (template != null) {
                return true;
            }
        }
        return false;
    }

    public int getDepth() {
        return depth;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Reads each child's hasAds, which is already final because each child was built before this
     * node.
     */
    public final boolean anyChildHasAds() {
        if (children == null) {
            return false;
        }
        for (AdNode child : children) {
            if (child != null && child.hasAds) {
                return true;
            }
        }
        return false;
    }

    // Moves data fields whose values are axis- or parent-relative into a separate map.
    public final Pair collectMatches() {
        final Map<String, LiteralValue> dataFields2 = dataFields;
        if (dataFields2 == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Map pipelines = null;
        boolean result = false;
        // In this loop a match only sets result and stops the loop; the field stays in dataFields.
        for (String key : ResponseKeys.singleValueKeys) {
            final LiteralValue content = dataFields2.get(key);
            // Values whose asDimension is null are skipped, as in the array branch.
            if (content != null && content.asDimension() != null && (content.asDimension().isAxisRelative() || content.asDimension().isParentRelative())) {
                result = true;
                break;
            }
        }
        for (String key : ResponseKeys.multiValueKeys) {
            final LiteralValue content = dataFields2.get(key);
            if (content != null) {
                final Object obj = content.evaluate();
                // For an array, each element is parsed again as a literal; the first relative
                // element moves the whole value, not only that element, and ends the scan of that
                // array.
                if (obj instanceof JSONArray) {
                    final JSONArray arr = (JSONArray) obj;
                    for (int i = 0; i < arr.length(); i++) {
                        final LiteralValue tmp = TemplateParser.parseLiteral((Object) arr.optString(i));
                        final DimensionValue each = tmp.asDimension();
                        if (each != null && (each.isAxisRelative() || each.isParentRelative())) {
                            pipelines = addMatch(pipelines, key, content);
                            result = true;
                            break;
                        }
                    }
                } else {
                    if (content.asDimension() != null && (content.asDimension().isAxisRelative() || content.asDimension().isParentRelative())) {
                        pipelines = addMatch(pipelines, key, content);
                        result = true;
                    }
                }
            }
        }
        return new Pair(result, pipelines);
    }

    /**
     * Creates the collector on first use and returns it, so the caller keeps the reference.
     * Removing from dataFields here does not disturb the callers, because they loop over the
     * ResponseKeys lists, not over dataFields.
     */
    public final Map addMatch(Map collector, String key, LiteralValue content) {
        final Map map;
        if (collector == null) {
            collector = (map = new HashMap());
        } else {
            map = collector;
        }
        map.put(key, content);
        dataFields.remove(key);
        return collector;
    }

    public static class AdNodeBuilder {
        public Map dataFields;
        public Map matchedFields;
        public String adType;
        public String label;
        public AdNode[] children;
        public AdCreative[] creatives;
        public AdExtras[] extras;
        public AdUnit[] units;
        public int depth;
        public int level;

        /**
         * Both maps start empty and non-null so the parser can put into them directly; depth stays
         * 0 unless key 68 sets it.
         */
        public AdNodeBuilder() {
            dataFields = new HashMap(10);
            matchedFields = new HashMap();
            depth = 0;
        }

        public AdNode build() {
            return new AdNode(this);
        }
    }
}
