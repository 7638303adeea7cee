/*
 * Adapts s1.x() to a no-argument Function0 and returns its result unchanged, with no caching.
 */
package app.functions;

import com.chartboost.sdk.impl.s1;

import functions.Function0;

public final class SettingsLookupInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return s1.x();
    }
}
