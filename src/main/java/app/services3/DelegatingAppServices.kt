/*
 * Implements Dependencies by forwarding each property to appComponents.dependencies. That object
 * is read anew on every access, so nothing is cached and each value follows whatever it returns at
 * the time. The class adds no behavior of its own beyond this delegation.
 */
package app.services3

import analytics.FullAnalytics
import app.admob3.AdMobPostBidProvider
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import app.mediation.DependencyProvider
import app.time.Clock

internal class DelegatingAppServices(val sessionSource: AdMobPostBidProvider, appComponents: DependencyProvider) : Dependencies {
    val appComponents: DependencyProvider = appComponents

    public override val adapterRegistry: ImpressionEventSink get() {
        return appComponents.dependencies.adapterRegistry
    }

    public override val clock: Clock get() {
        return appComponents.dependencies.clock
    }

    public override val scope: FullAnalytics get() {
        return this.appComponents.dependencies.scope
    }

    public override val trackingStore: AnalyticsTypeProperties get() {
        return this.appComponents.dependencies.trackingStore
    }

    public override val firstPartyEventConsumer: FirstPartyEventConsumer get() {
        return this.appComponents.dependencies.firstPartyEventConsumer
    }
}
