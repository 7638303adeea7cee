/*
 * Adapts the no-argument y3_2.a() to Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.y3_2;

import functions.Function0;

public final class YInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return y3_2.a();
    }
}
