/*
 * Base for binary numeric operators: doEvaluate evaluates the left child, then the right, converts
 * both Results to Numbers and wraps whatever the subclass's compute returns in a new Result.
 */
package com.ironsource.adqualitysdk.sdk.webview;

/**
 * Represents an arithmetic expression.
 *
 */
public abstract class ArithmeticExpression extends BinaryOperator {

    // Constructor delegation
    public ArithmeticExpression(Node left, Node right) {
        super(left, right);
    }

    public abstract Number compute(Number left, Number right);

    @Override
    public final Result doEvaluate(Context3 scope, Context2 context) {
        // Both sides are always evaluated, left before right, so side effects of the left child
        // happen first.
        Result resultLeft = getLeft().evaluate(scope, context);
        Result resultRight = getRight().evaluate(scope, context);
        return new Result(compute(resultLeft.getNumber(), resultRight.getNumber()));
    }

}
