/*
 * Joins a sequence of literal and expression nodes into one string template, such as literal text
 * around one or more paths. Each evaluation route (asString, evaluate, resolve, evaluateWith)
 * walks the parts in order and appends literals as text. As soon as any expression part yields
 * null, the whole result is null, so a template renders only when every placeholder has a value.
 * The expression parts are also collected once at construction and exposed as the children.
 */
package com.lormetix.adn.json;

import java.util.ArrayList;
import java.util.List;

import com.lormetix.adn.eval.ValueVisitor;
import org.json.JSONObject;

public class CompositeTemplate extends TemplateExpression implements ChildContainer {
    public List<TemplateNode> parts;
    /**
     * Only the parts that are expressions, in their original order; built once in the constructor,
     * so later changes to parts are not reflected here.
     */
    public final List<TemplateExpression> expressions;

    public CompositeTemplate(List<TemplateNode> parts) {
        // A composite has no single source text, so the base gets an empty one.
        super("");
        this.parts = parts;
        this.expressions = new ArrayList<>();
        for (TemplateNode part : parts) {
            if (part instanceof TemplateExpression) {
                this.expressions.add((TemplateExpression) part);
            }
        }
    }

    @Override
    public TemplateNode simplify() {
        return this;
    }

    @Override
    public String asString(JSONObject... data) {
        // Null or empty parts give null, not an empty string.
        if (parts == null || parts.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Parts that are neither LiteralValue nor TemplateExpression add nothing.
        for (TemplateNode part : parts) {
            if (part instanceof LiteralValue) {
                sb.append(part.asString(data));
            } else if (part instanceof TemplateExpression) {
                String result = part.asString(data);
                if (result == null) {
                    return null;
                }
                sb.append(result);
            }
        }
        return sb.toString();
    }

    @Override
    public Object evaluate(JSONObject... data) {
        if (parts == null || parts.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (TemplateNode part : parts) {
            if (part instanceof LiteralValue) {
                sb.append(part.evaluate(data));
            } else if (part instanceof TemplateExpression) {
                // The part is evaluated once for the null check and again for the appended value.
                if (part.evaluate(data) == null) {
                    return null;
                }
                sb.append(part.evaluate(data));
            }
        }
        return sb.toString();
    }

    @Override
    public Object resolve(JSONObject data) {
        if (parts == null || parts.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (TemplateNode part : parts) {
            if (part instanceof LiteralValue) {
                // Literals are rendered with asString even here, so only expression parts are
                // resolved against the data.
                sb.append(part.asString(data));
            } else if (part instanceof TemplateExpression) {
                // Example: parts "Hi ", path name and "!" resolve to "Hi Ann!" when name is "Ann",
                // but to null when the path finds nothing.
                Object result = ((TemplateExpression) part).resolve(data);
                if (result == null) {
                    return null;
                }
                sb.append(result);
            }
        }
        return sb.toString();
    }

    @Override
    public List getChildren() {
        return expressions;
    }

    @Override
    public Object evaluateWith(ValueVisitor v) {
        if (parts == null || parts.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (TemplateNode part : parts) {
            if (part instanceof LiteralValue) {
                // No data is involved: literals contribute their toString text, and each
                // expression is handed to the visitor, whose null result aborts the whole
                // template.
                sb.append(part.toString());
            } else if (part instanceof TemplateExpression) {
                Object result = v.visit((TemplateExpression) part);
                if (result == null) {
                    return null;
                }
                sb.append(result);
            }
        }
        return sb.toString();
    }
}
