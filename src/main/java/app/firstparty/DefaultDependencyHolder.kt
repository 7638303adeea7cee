package app.firstparty

import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.time.Clock
import app.valderia.ValdeRiaStore
import events.ImpressionEventSinkImpl

/**
 * Exposes the constructor arguments through DependencyHolder; valdeRiaStore is accepted but never
 * stored or used.
 */
internal class DefaultDependencyHolder(
    valdeRiaStore: ValdeRiaStore,
    override val clock: Clock,
    channel: FullAnalytics,
    override val eventTracker: ImpressionEventSinkImpl,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : DependencyHolder {
    /**
     * Stored under a different name than its constructor parameter, so callers pass it as channel.
     */
    override val eventChannel: FullAnalytics = channel
}
