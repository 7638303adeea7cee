/*
 * Implements `Dependencies` by forwarding each of its five methods to `factory.dependencies`. It
 * reads that object again on every call instead of keeping a copy, so each call follows whatever
 * the graph currently holds.
 */
package mediator.delegate

import app.dependencies.Dependencies
import app.pangle.PangleBannerBidder
import graph.DependencyGraph

internal class ServiceDelegate(
    private val info: PangleBannerBidder,
    private val factory: DependencyGraph
) : Dependencies {

    override fun analytics() = factory.dependencies.analytics()

    override fun impressionEventSink() = factory.dependencies.impressionEventSink()

    override fun bidMachineConfig() = factory.dependencies.bidMachineConfig()

    override fun firstPartyEventConsumer() = factory.dependencies.firstPartyEventConsumer()

    override fun analyticsTypeProperties() = factory.dependencies.analyticsTypeProperties()
}
