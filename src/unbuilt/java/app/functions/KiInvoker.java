/*
 * Adapts ki_2.f() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.ki_2;

import functions.Function0;

public final class KiInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return ki_2.f();
    }
}
