package config;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import analytics.FullAnalytics;

import dz.a_2;

public final class AccountProvider implements a_2 {
    @Override
    public final Object invoke() {
        // Returns the shared analytics instance through its factory.
        return (FullAnalytics) (AnalyticsTracker) Analytics.FACTORY.getInstance();
    }
}
