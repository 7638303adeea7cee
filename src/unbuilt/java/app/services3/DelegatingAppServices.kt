package app.services3

import analytics.FullAnalytics
import app.admob3.AdMobPostBidProvider
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import components.AppComponents
import io.bidmachine.internal.b_2

/**
 * Every dependency is forwarded to appComponents.dependencies at call time, so the current
 * instance is always used; sessionSource is kept but never used by these methods.
 */
internal class DelegatingAppServices(val sessionSource: AdMobPostBidProvider, appComponents: AppComponents) : Dependencies {
    val appComponents: AppComponents = appComponents

    /**
     * The return types of these forwarding methods follow the Dependencies interface, even where
     * they differ from the method names.
     */
    public override fun getAdapterRegistry(): ImpressionEventSink {
        return appComponents.dependencies.getAdapterRegistry()
    }

    public override fun getBidMachineApi(): b_2 {
        return appComponents.dependencies.getBidMachineApi()
    }

    public override fun getScope(): FullAnalytics {
        return this.appComponents.dependencies.getScope()
    }

    public override fun getTrackingStore(): AnalyticsTypeProperties {
        return this.appComponents.dependencies.getTrackingStore()
    }

    public override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return this.appComponents.dependencies.getFirstPartyEventConsumer()
    }
}
