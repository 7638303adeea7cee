/*
 * Adapts qe_2.a() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.qe_2;

import functions.Function0;

public final class QeInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return qe_2.a();
    }
}
