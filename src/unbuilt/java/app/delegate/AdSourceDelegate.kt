/*
 * Implements EventComponents by delegating all of its members to components.providers.
 */
package app.delegate

import app.adcycle.AdCycleProviders
import app.amazon.AmazonInterstitialAdapter
import app.events2.EventComponents

internal class AdSourceDelegate(
    private val source: AmazonInterstitialAdapter,
    private val components: AdCycleProviders,
) : EventComponents by components.providers
