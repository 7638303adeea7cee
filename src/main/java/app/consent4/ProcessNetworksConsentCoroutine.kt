/*
 * Pushes a new consent state to each ad network adapter in list order, then records it in
 * NetworksInitTracker and completes its statusFlow.
 */
package app.consent4

import adinit.NetworksInitTracker
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo
import fragmentation.AdNetworkAdapter
import java.util.logging.Level

class ProcessNetworksConsentCoroutine(
    val networks: List<AdNetworkAdapter>,
    val provider: AdNetworkConsentProvider
) {

    /**
     * Sends new consent data to all given ad networks and stores it in [NetworksInitTracker].
     * @param consentState New incoming consent state.
     */
    fun processNetworksConsent(consentState: ConsentInfo) {
        ConsentSdkInfo.adsConsent.log(Level.INFO, "Consent state changed: $consentState")
        for (network in networks) {
            // Each adapter runs inside runCatching, so a throwing adapter is logged and the loop
            // still reaches the rest.
            network.runCatching {
                AdNetworkConsentProvider.sendConsent(provider, this, consentState)
            }.onFailure {
                ConsentSdkInfo.adsConsent.log(
                    Level.SEVERE,
                    "Unable send consent to ${network.adNetwork}",
                    it
                )
            }
        }

        NetworksInitTracker.consentNetworks
        // Stored before statusFlow is completed, so anything resumed by the completion can read
        // it.
        NetworksInitTracker.consentProvider = consentState
        NetworksInitTracker.statusFlow.complete(Unit)
    }
}
