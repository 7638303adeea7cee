package app.ads.di

import ads.admanager.interstitial.AdManagerInterstitialProvider
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import jalritix.ImpressionEventSink
import app.time.Clock

/**
 * Exposes the [EventComponents] held by [AdCycleProviders].
 */
internal class DelegatingAdsDependencies(
    val settings: AdManagerInterstitialProvider,
    val providers: AdCycleProviders
) : EventComponents {

    /**
     * Every member reads through providers.dependencies on each access, so a replaced dependencies
     * object is seen at once; nothing is cached here.
     */
    override val scope: FullAnalytics
        get() = providers.scope

    override val eventStorage: ImpressionEventSink
        get() = providers.eventStorage

    /**
     * The Clock type is used as it stands; its timestamps come from the same dependencies object.
     */
    override val clock: Clock
        get() = providers.clock

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = providers.firstPartyEventConsumer

    override val eventDispatcher: InterstitialDelayGate
        get() = providers.eventDispatcher
}
