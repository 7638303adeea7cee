/*
 * Narrows the registry's adapters to those whose ad network properties.type allows. This is
 * computed once at construction and may be empty if no network is allowed.
 */
package interstitial3

import ads.lifecycle.LoadCycleProperties
import app.data.model.AdapterSet

internal class InterstitialProviderSet(
    registry: InterstitialProviderRegistry,
    properties: LoadCycleProperties
) : AdapterSet<InterstitialProvider> {

    override val adapters: Set<InterstitialProvider> =
        registry.adapters
            .filter { properties.type.isAllowed(it.adNetwork) }
            .toSet()

}
