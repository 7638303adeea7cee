package app.firstparty

import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import io.bidmachine.internal.b_2
import app.valderia.ValdeRiaStore
import events.ImpressionEventSinkImpl

/**
 * Exposes the constructor arguments through DependencyHolder; valdeRiaStore is accepted but never
 * stored or used.
 */
internal class DefaultDependencyHolder(
    valdeRiaStore: ValdeRiaStore,
    override val bidMachine: b_2,
    channel: FullAnalytics,
    override val eventTracker: ImpressionEventSinkImpl,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : DependencyHolder {
    /**
     * Stored under a different name than its constructor parameter, so callers pass it as channel.
     */
    override val eventChannel: FullAnalytics = channel
}
