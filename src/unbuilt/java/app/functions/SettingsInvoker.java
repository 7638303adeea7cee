/*
 * Adapts s1.y() to a no-argument Function0 and returns its result unchanged.
 */
package app.functions;

import com.chartboost.sdk.impl.s1;

import functions.Function0;

public final class SettingsInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return s1.y();
    }
}
