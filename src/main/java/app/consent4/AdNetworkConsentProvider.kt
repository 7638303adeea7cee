package app.consent4

import app.coroutines2.AppScopes
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import com.lorrafen.ads.MediationSdkConfig
import consent.applies.ConsentRegion
import consent5.ConsentSdkInfo
import fragmentation.AdNetworkAdapter
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

class AdNetworkConsentProvider(
    /**
     * ConsentManager instance which is responsible for consent collection.
     * It is used to get consent status.
     */
    val consentSource: ConsentManager,

    /**
     * Ads config used to determine the consent priority of ad networks.
     */
    val adsConfig: MediationSdkConfig,

    /**
     * List of all ad networks adapters that should be notified about new consent.
     */
    networks: List<AdNetworkAdapter>
) {

    /**
     * Only adapters with at least one consent consumer are kept, sorted by priority, before the
     * subscription starts.
     */
    init {
        val consentNetworks =
            networks.filter { it.iabConsentConsumer != null || it.boolConsentConsumer != null }
                .sortedWith(ConsentPriorityComparator(this))

        val processor = ProcessNetworksConsentCoroutine(consentNetworks, this)
        // Every state emission is processed on the UI scope for as long as that scope lives.
        consentSource.getStateFlow().asFlow()
            .onEach { processor.processNetworksConsent(it) }
            .launchIn(AppScopes.uiScope)
    }

    companion object {

        /**
         * Passes the consent to the adapter's IAB and bool consent consumers.
         * Skipped when the region is OTHER and the adapter doesn't need consent there.
         */
        fun sendConsent(
            provider: AdNetworkConsentProvider,
            adapter: AdNetworkAdapter,
            consentInfo: ConsentInfo
        ) {
            // Consent goes out unless the region is OTHER; RoW adapters receive it only when
            // needConsentInRoW is set.
            if (consentInfo.region != ConsentRegion.OTHER ||
                adapter.needConsentInRoW
            ) {
                adapter.iabConsentConsumer?.let { consumer ->
                    ConsentSdkInfo.adsConsent.log(
                        Level.CONFIG,
                        "Sending IAB consent to ${adapter.adNetwork}"
                    )
                    // The IAB consumer gets the whole consent info and runs before the bool
                    // consumer.
                    consumer.invoke(consentInfo)
                }

                adapter.boolConsentConsumer?.let { consumer ->
                    val consent = consentInfo.isNetworkAllowed(adapter.adNetwork.networkName)
                    ConsentSdkInfo.adsConsent.log(
                        Level.CONFIG,
                        "Sending bool consent to ${adapter.adNetwork.networkName}: ${if (consent) "grant" else "revoke"}"
                    )
                    // The region passed here comes from a fresh detectRegion call and may differ
                    // from consentInfo.region.
                    consumer.invoke(consent, provider.consentSource.detectRegion())
                }
            } else {
                ConsentSdkInfo.adsConsent.log(
                    Level.FINE,
                    "Skip sending consent to ${adapter.adNetwork} in RoW"
                )
            }
        }
    }
}
