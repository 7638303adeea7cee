/*
 * Exposes dependencies by forwarding each property read to the dependencies object of a
 * DependencyProvider, so every access sees whatever that provider returns at that moment rather
 * than a value captured at construction.
 */
package app.ads.services

import analytics.FullAnalytics
import app.applovin.ApplovinBannerRequestConfig
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import app.mediation.DependencyProvider
import jalritix.ImpressionEventSink
import app.time.Clock
import ads.analytics.AnalyticsTypeProperties

/**
 * [Dependencies] that reads every member from [secondary]'s dependencies.
 */
internal class AdSdkDelegate(
    private val primary: ApplovinBannerRequestConfig,
    private val secondary: DependencyProvider
) : Dependencies {
    /**
     * These are getters, not stored values, so nothing is cached and each read goes through
     * secondary.dependencies again.
     */
    override val adapterRegistry: ImpressionEventSink
        get() = secondary.dependencies.adapterRegistry
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = secondary.dependencies.firstPartyEventConsumer
    override val clock: Clock
        get() = secondary.dependencies.clock
    override val scope: FullAnalytics
        get() = secondary.dependencies.scope
    override val trackingStore: AnalyticsTypeProperties
        get() = secondary.dependencies.trackingStore
}
