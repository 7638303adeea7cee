package app.components

import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import jalritix.ImpressionEventSink
import inmobi2.InMobiBidAdapter
import io.bidmachine.internal.b_2

/**
 * Provides the required components by delegating to the SDK's component providers.
 */
class ComponentDelegate(
    val adsConfig: InMobiBidAdapter,
    val sdkComponents: AdCycleProviders
) :
    EventComponents {
        /**
         * Each getter reads sdkComponents.providers on every call and caches nothing, so a
         * replaced provider set is picked up at once. adsConfig is held but never read by any of
         * these getters.
         */
        override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer = sdkComponents.providers.getFirstPartyEventConsumer()
    override fun getEventStorage(): ImpressionEventSink = sdkComponents.providers.getEventStorage()
    override fun getEventLogger(): b_2 = sdkComponents.providers.getEventLogger()
    override fun getScope(): FullAnalytics = sdkComponents.providers.getScope()
    override fun getEventDispatcher(): InterstitialDelayGate = sdkComponents.providers.getEventDispatcher()

}
