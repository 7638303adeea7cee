/*
 * Implements EventComponents by delegating all its members to sdkProvider.providers, which is
 * evaluated once when the object is built.
 */
package services.delegate

import app.adcycle.AdCycleProviders
import app.events2.EventComponents
import app.renmevan.RenmeVanInterstitialFactory

internal class ServicesDelegate(
    private val sdkServices: RenmeVanInterstitialFactory,
    private val sdkProvider: AdCycleProviders
) : EventComponents by sdkProvider.providers
