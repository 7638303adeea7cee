/*
 * Supplies the event components (first-party consumer, impression sink, clock, analytics scope,
 * delay gate) by forwarding each EventComponents getter to adCycle.providers, keeping no state
 * beyond its two constructor values.
 */
package components

import ads.applovin.interstitial.ApplovinInterstitialParams
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import jalritix.ImpressionEventSink
import app.events2.EventComponents
import app.time.Clock

/**
 * Each accessor forwards to the shared ad-cycle providers, so all callers see the same instances.
 */
class ComponentsProvider(
    val params: ApplovinInterstitialParams,
    val adCycle: AdCycleProviders
) : EventComponents {

    /**
     * Reads adCycle.providers on every call instead of caching it, so each result reflects that
     * property at call time.
     */
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return adCycle.providers.getFirstPartyEventConsumer()
    }

    override fun getEventStorage(): ImpressionEventSink {
        return adCycle.providers.getEventStorage()
    }

    override fun getClock(): Clock {
        return adCycle.providers.getClock()
    }

    override fun getScope(): FullAnalytics {
        return adCycle.providers.getScope()
    }

    /**
     * Answers the dispatcher request with an InterstitialDelayGate, matching the interface's
     * declared return type.
     */
    override fun getEventDispatcher(): InterstitialDelayGate {
        return adCycle.providers.getEventDispatcher()
    }
}
