/*
 * Turns raw JSON values into template nodes: strings or arrays containing "${" or ";{" become
 * path, conditional or composite nodes, and anything else becomes a literal. parseNode and
 * parseExpression check the shared cache first, then call parseText. parseText uses splitTemplate
 * to cut the text into literal runs and blocks, and parseExpressionText to build each piece with a
 * small marker stack. Paths go through parsePath and literals through parseLiteral, both also
 * cached, so one map holds raw values, path texts and their nodes side by side.
 */
package com.lormetix.adn.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TemplateParser {
    /**
     * Shared across threads and keyed both by raw JSON values and by path texts; entries are never
     * removed.
     */
    public static final Map cache = new ConcurrentHashMap(20);

    public static TemplateNode parseNode(Object json) {
        // JSON null parses to no node at all.
        if (JSONObject.NULL.equals(json)) {
            return null;
        }
        TemplateNode value = (TemplateNode) cache.get(json);
        // A path cached under its bare name is not the parsed form of that text.
        if (value instanceof PathExpression && !hasExpressionMarkers(String.valueOf(json))) {
            value = null;
        }
        if (value != null) {
            return value.simplify();
        }
        if (json instanceof String) {
            value = parseText((String) json);
        }
        if (json instanceof JSONArray) {
            // An array is parsed from its JSON text, so only arrays whose text holds an expression
            // marker become templates.
            value = parseText(json.toString());
        }
        // Text without markers, numbers and other values become literals, and these are cached
        // too.
        if (value == null) {
            value = new LiteralValue(json);
        }
        cache.put(json, value);
        return value;
    }

    public static TemplateExpression parseExpression(Object json) {
        TemplateNode value = (TemplateNode) cache.get(json);
        // A path cached under its bare name is not the parsed form of that text.
        if (value instanceof PathExpression && !hasExpressionMarkers(String.valueOf(json))) {
            value = null;
        }
        if (value instanceof TemplateExpression) {
            return (TemplateExpression) value;
        }
        // A cached node that is not an expression, such as a literal, means the value is not an
        // expression.
        if (value != null) {
            return null;
        }
        if (json instanceof String) {
            value = parseText((String) json);
        } else if (json instanceof JSONArray) {
            value = parseText(json.toString());
        }
        // Failed parses are not cached, so they are tried again on the next call.
        if (value != null) {
            cache.put(json, value);
        }
        return (TemplateExpression) value;
    }

    public static LiteralValue parseLiteral(Object json) {
        if (JSONObject.NULL.equals(json)) {
            return new EmptyValue();
        }
        // Values other than strings and numbers get a fresh literal that is not cached.
        if (!(json instanceof String) && !(json instanceof Number)) {
            return new LiteralValue(json);
        }
        TemplateNode value = (TemplateNode) cache.get(json);
        // A cached node of another kind under the same key is overwritten by the new literal.
        if (value instanceof LiteralValue) {
            return (LiteralValue) value;
        }
        LiteralValue literal = new LiteralValue(json);
        cache.put(json, literal);
        return literal;
    }

    public static TemplateNode parseText(String json) {
        // Null signals plain text, so callers fall back to a literal.
        if (!hasExpressionMarkers(json)) {
            return null;
        }
        List<String> parts = splitTemplate(json);
        if (parts.isEmpty()) {
            return null;
        }
        // A single piece is the whole text, so it is parsed directly.
        if (parts.size() == 1) {
            return parseExpressionText(json);
        }

        // Example: "Hi ${name}!" splits into "Hi ", "${name}" and "!", which parse to a literal, a
        // path and a literal and are joined as a CompositeTemplate; one unparseable piece fails
        // the whole template.
        List<TemplateNode> nodes = new ArrayList<TemplateNode>();
        for (String part : parts) {
            TemplateNode node = parseExpressionText(part);
            if (node == null) {
                return null;
            }
            nodes.add(node);
        }
        return new CompositeTemplate(nodes);
    }

    // Parses "${path}" and ";{cond?then:else}" blocks; "://" is not taken as a branch separator
    public static TemplateNode parseExpressionText(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (!hasExpressionMarkers(json)) {
            return new LiteralValue(json);
        }
        int len = json.length();
        // Shorter text cannot hold a complete block; "${a}" is the shortest.
        if (len < 4) {
            return new LiteralValue(json);
        }

        // nodes is a stack of finished operands and markers a stack of enclosing block kinds.
        // current is the kind of the innermost open block, last a '$' or ';' seen just before a
        // brace, and start the index where the pending text run begins.
        LinkedList<TemplateNode> nodes = new LinkedList<TemplateNode>();
        LinkedList<Character> markers = new LinkedList<Character>();
        Character current = null;
        Character last = null;
        Integer start = null;
        int i = 0;
        while (i < len) {
            char ch = json.charAt(i);
            if (ch == '$' || ch == ';') {
                last = ch;
            } else if (ch == '?') {
                // A '?' is allowed only in a conditional block, and only after a nested block has
                // just closed and cleared start. The condition must therefore itself be a block
                // such as "${flag}", and ";{flag?a:b}" fails.
                if (start != null || current == null || current.charValue() != ';') {
                    return null;
                }
                start = Integer.valueOf(i + 1);
            } else if (ch == '{') {
                if (last == null) {
                    return null;
                }
                // Opening a nested block saves the enclosing kind on markers.
                start = Integer.valueOf(i + 1);
                if (current != null) {
                    markers.offerFirst(current);
                }

                current = last;
                last = null;
            } else if (ch == ':') {
                if (i + 2 >= len || json.charAt(i + 1) != '/' || json.charAt(i + 2) != '/') {
                    if (current == null || current.charValue() != ';') {
                        return null;
                    }
                    if (start != null) {
                        // An empty then-branch pushes null, which the conditional accepts as its
                        // left side.
                        nodes.offerFirst(start.intValue() == i ? null : parseLiteral(json.substring(start.intValue(), i)));
                    }
                    start = Integer.valueOf(i + 1);
                } else {
                    last = null;
                    i += 2;
                }
            } else if (ch != '}') {
                // Any other character clears a pending marker, so "$x{" fails at the brace.
                last = null;
            } else if (current == null) {
                return null;
            } else {
                if (36 == current.charValue()) {
                    // An empty path block fails.
                    if (start == null || start.intValue() == i) {
                        return null;
                    }
                    nodes.offerFirst(parsePath(json.substring(start.intValue(), i)));
                } else if (';' == current.charValue()) {
                    if (start != null) {
                        if (start.intValue() == i) {
                            return null;
                        }
                        // The else-branch text must not be empty.
                        nodes.offerFirst(parseLiteral(json.substring(start.intValue(), i)));
                    }
                    // Pops in reverse push order: else-branch, then-branch, condition. Trace
                    // ";{${flag}?yes:no}": the inner block pushes the path flag, ':' pushes "yes",
                    // the final '}' pushes "no", and the three pops build a ConditionalNode.
                    TemplateNode right = (TemplateNode) nodes.pollFirst();
                    TemplateNode left = (TemplateNode) nodes.pollFirst();
                    TemplateNode path = (TemplateNode) nodes.pollFirst();
                    if (path == null || right == null) {
                        return null;
                    }
                    nodes.offerFirst(new ConditionalNode(path, left, right, json));
                }
                // Closing restores the enclosing block kind, or null at top level.
                current = (Character) markers.pollFirst();
                start = null;
            }
            i++;
        }
        // Unclosed blocks or more than one top-level node, as in "${a}${b}", make the text
        // invalid.
        if (!markers.isEmpty() || nodes.size() != 1) {
            return null;
        }
        return (TemplateNode) nodes.pollFirst();
    }

    public static boolean hasExpressionMarkers(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.contains("${") || text.contains(";{");
    }

    public static PathExpression parsePath(String json) {
        if (json == null) {
            return null;
        }
        // Keyed by the bare path text, the same key a raw string with that text would use in
        // parseNode.
        TemplateNode value = (TemplateNode) cache.get(json);
        if (value instanceof PathExpression) {
            return (PathExpression) value;
        }
        PathExpression pathExpression = new PathExpression(json);
        cache.put(json, pathExpression);
        return pathExpression;
    }

    // Splits text into literal runs, "${...}" blocks and balanced ";{...}" blocks
    public static List<String> splitTemplate(String json) {
        List<String> parts = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        int len = json.length();
        int i = 0;
        boolean inTernary = false;
        int ternaryBraceCount = 0;
        while (i < len) {
            char ch = json.charAt(i);

            // A "${" block ends at the first '}', so it cannot contain nested braces; without a
            // closing brace the '$' stays literal text.
            if (ch == '$' && i + 1 < len && json.charAt(i + 1) == '{' && !inTernary) {
                int end = json.indexOf('}', i + 2);
                if (end != -1) {
                    if (current.length() > 0) {
                        parts.add(current.toString());
                        current.setLength(0);
                    }
                    parts.add(json.substring(i, end + 1));
                    // The loop's increment then steps past the '}'.
                    i = end;
                } else {
                    current.append(ch);
                }
            } else if (ch == ';' && i + 1 < len && json.charAt(i + 1) == '{' && !inTernary) {
                if (current.length() > 0) {
                    parts.add(current.toString());
                    current.setLength(0);
                }
                // The ';' is buffered and the following '{' is counted by the next branch,
                // bringing the depth to 1; inside a conditional, "${" is not split out.
                current.append(ch);
                inTernary = true;
            } else if (ch == '{' && inTernary) {
                ternaryBraceCount++;
                current.append(ch);
            } else if (ch == '}' && inTernary && ternaryBraceCount > 1) {
                ternaryBraceCount--;
                current.append(ch);
            } else if (ch == '}' && inTernary && ternaryBraceCount == 1) {
                ternaryBraceCount--;
                current.append(ch);
                if (current.length() > 0) {
                    // The buffer holds exactly the block from ';' to this brace, so this substring
                    // equals it. Example: "a;{${x}?b:c}d" yields "a", ";{${x}?b:c}" and "d".
                    parts.add(json.substring(i - current.length() + 1, i + 1));
                    current.setLength(0);
                }
                inTernary = false;
            } else {
                current.append(ch);
            }
            i++;
        }

        // Trailing text, including an unclosed conditional, becomes a final piece.
        if (current.length() > 0) {
            parts.add(current.toString());
        }
        return parts;
    }
}
