/*
 * Implements EventComponents by forwarding its five overridden properties to
 * componentHolder.providers, reading through on every access. parentComponent is held and exposed,
 * but none of these getters use it.
 */
package app.session3

import ads.pangle.interstitial.PangleInterstitialController
import app.adcycle.AdCycleProviders
import app.events2.EventComponents

internal class SessionComponentDelegate(
    val parentComponent: PangleInterstitialController,
    val componentHolder: AdCycleProviders
) : EventComponents {

    override val firstPartyEventConsumer get() = componentHolder.providers.firstPartyEventConsumer
    override val eventStorage get() = componentHolder.providers.eventStorage
    override val clock get() = componentHolder.providers.clock
    override val scope get() = componentHolder.providers.scope
    override val eventDispatcher get() = componentHolder.providers.eventDispatcher

}
