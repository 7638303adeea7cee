/*
 * Looks up a value in a JSON object by a dotted path with bracketed indexes, such as
 * "items[0].name". The path text is split into segments once, at construction. resolve walks the
 * segments one by one through the data and, when that yields nothing, hands the same data and
 * segments to ResolverRegistry.
 */
package com.lormetix.adn.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.lormetix.adn.eval.ValueVisitor;
import org.json.JSONObject;

public class PathExpression extends TemplateExpression {
    /**
     * Null when the path text failed to parse; resolve then returns null.
     */
    public final List<PathSegment> segments;

    public PathExpression(String path) {
        super(path);
        this.segments = parseSegments(path);
    }

    @Override
    public TemplateNode simplify() {
        return this;
    }

    /**
     * Assumes at least one segment. Stops at the first segment that selects null; otherwise
     * returns what the last segment selects.
     */
    public final Object walk(JSONObject data) {
        Object current = data;
        int i = 0;
        do {
            int i2 = i + 1;
            current = this.segments.get(i).select(current);
            if (i2 >= this.segments.size()) {
                return current;
            }
            i = i2;
        } while (current != null);
        return current;
    }

    @Override
    public Object resolve(JSONObject data) {
        // A null or empty object resolves to null without trying the fallback.
        if (data == null || data.length() <= 0) {
            return null;
        }
        List<PathSegment> list = this.segments;
        if (list == null || list.size() <= 0) {
            return null;
        }
        Object result = walk(data);
        if (result == null) {
            // Only a null result reaches the fallback resolver.
            return ResolverRegistry.resolvePath(data, this.segments);
        }
        return result;
    }

    // Splits "a.b[2]" into key and index segments; null if any part is empty or a bad index
    public final List<PathSegment> parseSegments(String source) {
        // Splitting on '.' and '[' leaves index parts ending in ']': "a.b[2]" gives "a", "b",
        // "2]". Java's split drops trailing empty strings, so "a." gives just "a", while "a..b" or
        // a leading "[" produces an empty part and so null.
        String[] parts = source.split("\\.|\\[");
        if (parts == null || parts.length <= 0) {
            return null;
        }
        List<PathSegment> list = new ArrayList<>(parts.length);
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                return null;
            }
            if (!part.endsWith("]")) {
                list.add(new PathSegment(part));
            } else {
                try {
                    // The ']' is cut off and the rest must be an integer; "x]" fails the parse and
                    // the whole path becomes null. A negative index parses but never selects
                    // anything.
                    list.add(new PathSegment(Integer.parseInt(part.substring(0, part.length() - 1))));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return list;
    }

    @Override
    public Object evaluateWith(ValueVisitor v) {
        // Double dispatch: the visitor decides how a path is evaluated.
        return v.visit(this);
    }
}
