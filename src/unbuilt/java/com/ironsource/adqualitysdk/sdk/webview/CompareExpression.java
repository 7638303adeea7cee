package com.ironsource.adqualitysdk.sdk.webview;

import java.math.BigDecimal;

/**
 * Represents a comparison between numbers (compared as BigDecimal) and delegates others to the subclass implementations.
 *
 */
public abstract class CompareExpression extends BinaryOperator {

    // Constructor delegation
    public CompareExpression(Node left, Node right) {
        super(left, right);
    }

    @Override
    public final Result doEvaluate(Context3 scope, Context2 context) {
        Object o1 = getLeft().evaluate(scope, context).getValue();
        Object o2 = getRight().evaluate(scope, context).getValue();
        try {
            BigDecimal big1 = new BigDecimal(o1.toString());
            BigDecimal big2 = new BigDecimal(o2.toString());
            return new Result(isSatisfied(big1.compareTo(big2)));
        } catch (Exception e) {
            // try to proceed with strings comparison
            if (o1 instanceof String && o2 instanceof String) {
                return new Result(compareStrings((String) o1, (String) o2));
            }
            // any other combination
            return new Result(compareObjects(o1, o2));
        }
    }

    public abstract boolean isSatisfied(int compareValue);

    public abstract boolean compareStrings(String left, String right);

    public abstract boolean compareObjects(Object left, Object right);
}
