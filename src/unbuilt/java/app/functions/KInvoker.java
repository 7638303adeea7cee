/*
 * Adapts k.a() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.k;

import functions.Function0;

public final class KInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return k.a();
    }
}
