/*
 * Adapts lh_2.c() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.lh_2;

import functions.Function0;

public final class LhInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return lh_2.c();
    }
}
