/*
 * Adapts f6_2.e() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.f6_2;

import functions.Function0;

public final class F6Invoker implements Function0 {

    @Override
    public final Object invoke() {
        return f6_2.e();
    }
}
