/*
 * Adapts u7_2.c() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.u7_2;

import functions.Function0;

public final class U7ConstInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return u7_2.c();
    }
}
