/*
 * Adapts v6_2.a() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.v6_2;

import functions.Function0;

public final class VersionInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return v6_2.a();
    }
}
