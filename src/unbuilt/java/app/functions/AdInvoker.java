/*
 * Adapts a8_2.a() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.a8_2;

import functions.Function0;

public final class AdInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return a8_2.a();
    }
}
