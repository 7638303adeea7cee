/*
 * Adapts l0.s() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.l0;

import functions.Function0;

public final class LInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return l0.s();
    }
}
