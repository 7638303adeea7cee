/*
 * Adapts ge_2.d() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.ge_2;

import functions.Function0;

public final class DeviceInfoInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return ge_2.d();
    }
}
