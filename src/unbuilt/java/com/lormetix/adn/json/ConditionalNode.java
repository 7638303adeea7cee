/*
 * Picks one of two template branches from a condition's value. The condition is evaluated first:
 * JSON null or an empty value selects the else node, and anything else selects the then node, or
 * returns the condition value itself when there is no then node. resolve evaluates against a
 * JSONObject, while evaluateWith sends expression parts through a ValueVisitor and evaluates
 * literal parts directly. Both read and set hasEvaluated, so after the first evaluation a JSON
 * null condition returns null until reset clears the flag.
 */
package com.lormetix.adn.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.lormetix.adn.eval.ValueVisitor;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A ";{cond?then:else}" node; hasEvaluated makes a JSON null condition yield null after the first
 * evaluation.
 */
public class ConditionalNode extends TemplateExpression implements ChildContainer {
    /**
     * Must be non-null, because simplify, resolve and evaluateWith all call it without a check.
     */
    public final TemplateNode elseNode;
    public final TemplateNode condition;
    /**
     * Only the parts that are expressions become children.
     */
    public final List<TemplateExpression> branches;
    public boolean hasEvaluated;
    public final TemplateNode thenNode;

    public ConditionalNode(TemplateNode condition, TemplateNode thenNode, TemplateNode elseNode, String source) {
        super(source);
        this.condition = condition;
        this.thenNode = thenNode;
        this.elseNode = elseNode;
        // Filled in the order condition, then, else, skipping any non-expression part; for
        // example, a literal condition with two expression branches gives a list of two.
        this.branches = new ArrayList<>();
        if (condition instanceof TemplateExpression) {
            this.branches.add((TemplateExpression) condition);
        }
        if (thenNode instanceof TemplateExpression) {
            this.branches.add((TemplateExpression) thenNode);
        }
        if (elseNode instanceof TemplateExpression) {
            this.branches.add((TemplateExpression) elseNode);
        }
    }

    @Override
    public TemplateNode simplify() {
        // The copy starts with hasEvaluated false, so the null-skip state of this node does not
        // carry over.
        return new ConditionalNode(this.condition.simplify(),
                this.thenNode == null ? null : this.thenNode.simplify(),
                this.elseNode.simplify(), getSource());
    }

    @Override
    public List getChildren() {
        return this.branches;
    }

    @Override
    public void reset() {
        // Clearing the flag is the only way to make a JSON null condition reach the else branch
        // again.
        this.hasEvaluated = false;
    }

    /**
     * False, "", empty collections, maps and arrays count as empty; numbers, including 0, never
     * do.
     */
    public final boolean isEmptyValue(Object value) {
        if (value instanceof Boolean) {
            return !((Boolean) value).booleanValue();
        }
        if (value instanceof String) {
            return ((String) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map) value).isEmpty();
        }
        // A non-empty JSONArray, like any other unmatched value, falls through to false.
        if ((value instanceof JSONArray) && ((JSONArray) value).length() == 0) {
            return true;
        }
        return false;
    }

    // Without a then-branch, a truthy condition yields the condition value itself
    @Override
    public Object resolve(JSONObject data) {
        Object ifVal = this.condition.evaluate(data);
        boolean isNull = JSONObject.NULL.equals(ifVal);
        Object result;
        if (isNull || isEmptyValue(ifVal)) {
            // An explicit JSON null skips the else-branch once this node has been evaluated
            // before.
            if (isNull && this.hasEvaluated) {
                result = null;
            } else {
                result = this.elseNode.evaluate(data);
            }
        } else if (this.thenNode == null) {
            result = ifVal;
        } else {
            result = this.thenNode.evaluate(data);
        }
        // Set after every evaluation, whichever branch ran, so a later null condition returns
        // null.
        this.hasEvaluated = true;
        return result;
    }

    @Override
    public Object evaluateWith(ValueVisitor v) {
        // A literal condition is evaluated directly rather than visited.
        Object cond = this.condition instanceof TemplateExpression
                ? v.visit((TemplateExpression) this.condition)
                : this.condition.evaluate();
        boolean isNull = JSONObject.NULL.equals(cond);
        Object result;

        if (isNull || isEmptyValue(cond)) {
            if (isNull && this.hasEvaluated) {
                result = null;
            } else if (this.elseNode instanceof TemplateExpression) {
                result = v.visit((TemplateExpression) this.elseNode);
            } else {
                result = this.elseNode.evaluate();
            }
        } else {
            // A truthy condition with no then node is returned as is, with no visit.
            if (this.thenNode == null) {
                result = cond;
            } else if (this.thenNode instanceof TemplateExpression) {
                result = v.visit((TemplateExpression) this.thenNode);
            } else {
                result = this.thenNode.evaluate();
            }
        }
        this.hasEvaluated = true;
        return result;
    }
}
