/*
 * Serves every EventComponents member straight from sdkComponents.providers, so callers of the
 * interface receive the SDK's own consumer, event storage, clock, analytics scope and dispatcher.
 */
package app.components

import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import jalritix.ImpressionEventSink
import inmobi2.InMobiBidAdapter
import app.time.Clock

/**
 * Provides the required components by delegating to the SDK's component providers.
 */
internal class ComponentDelegate(
    val adsConfig: InMobiBidAdapter,
    val sdkComponents: AdCycleProviders
) :
    EventComponents {
        /**
         * Each getter reads providers again on every access and caches nothing, so a replaced
         * provider is seen on the next read.
         */
        override val firstPartyEventConsumer: FirstPartyEventConsumer get() = sdkComponents.providers.firstPartyEventConsumer
    override val eventStorage: ImpressionEventSink get() = sdkComponents.providers.eventStorage
    override val clock: Clock get() = sdkComponents.providers.clock
    override val scope: FullAnalytics get() = sdkComponents.providers.scope
    override val eventDispatcher: InterstitialDelayGate get() = sdkComponents.providers.eventDispatcher

}
