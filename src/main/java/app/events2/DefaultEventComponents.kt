package app.events2

import analytics.FullAnalytics
import app.valderia.ValdeRiaStore
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import events.ImpressionEventSinkImpl
import app.time.Clock

/**
 * valdeRia is accepted but not kept as a property of this holder.
 */
internal class DefaultEventComponents(
    valdeRia: ValdeRiaStore,
    override val eventDispatcher: InterstitialDelayGate,
    override val clock: Clock,
    override val scope: FullAnalytics,
    override val eventStorage: ImpressionEventSinkImpl,
    override val firstPartyEventConsumer: FirstPartyEventConsumer,
) : EventComponents
