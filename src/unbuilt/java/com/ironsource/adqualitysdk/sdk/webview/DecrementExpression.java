/*
 * Implements a postfix decrement: reads the named variable's current Result, stores its integer
 * value minus one back into the scope under the same name, and returns the old Result, so the
 * expression yields the value from before the change.
 */
package com.ironsource.adqualitysdk.sdk.webview;

/**
 * Represents a decrementing expression.
 *
 */
public final class DecrementExpression extends Node {

    private final StringLiteral2 variable;

    public DecrementExpression(StringLiteral2 variable) {
        this.variable = variable;
    }

    @Override
    public final Result doEvaluate(Context3 scope, Context2 context) {
        Result r = variable.evaluate(scope, context);
        Number n = r.getNumber();
        // intValue truncates first, so a Double 2.7 is stored back as Integer 1 and a Long loses
        // its upper bits.
        scope.set(variable.getValue(), Integer.valueOf(n.intValue() - 1));
        return r;
    }

}
