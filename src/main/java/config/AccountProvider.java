/*
 * Each invoke returns the analytics instance that the analytics factory currently holds, cast to
 * the full analytics type.
 */
package config;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import analytics.FullAnalytics;

import kotlin.jvm.functions.Function0;

public final class AccountProvider implements Function0 {
    @Override
    public final Object invoke() {
        return (FullAnalytics) (AnalyticsTracker) Analytics.Companion.getFACTORY().requireValue();
    }
}
