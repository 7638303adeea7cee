/*
 * Builds the HTTP headers sent when the consent page loads. It takes an installation id, the
 * advertising id info and the view model's providers. The result is a mutable map, so the CCPA
 * do-not-sell header can be added afterwards, and only when the region is US_CA.
 */
package consent4

import app.viewbinding.languageTags
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState

internal class ConsentHeadersFactory(
    private val viewModel: PrivacySettingsViewModel
) : (String, AdvertisingIdClient.Info) -> Map<String, String> {
    override fun invoke(installationId: String, adInfo: AdvertisingIdClient.Info): Map<String, String> =
        with(viewModel) {
            mutableMapOf(
                "Accept-Language" to resourceProvider.context.languageTags,
                "X-Easy-Installation-Id" to installationId,
                "X-Easy-Advertising-Id" to adInfo.id.orEmpty(),
                "X-Easy-EAID" to identification.getGoogleAdId(),
                "X-Easy-EUID" to identification.getEuid(),
                "X-Easy-Applies" to appliesProvider.getRegion().id.toString(),
                "X-Easy-LAT" to if (adInfo.isLimitAdTrackingEnabled) "1" else "0",
                "X-Easy-Restart-Deeplink" to "lorrafen://launch_${resourceProvider.context.packageName}",
                "X-Easy-Module-Ver" to "5.30.0",
                "X-Easy-Module-Type" to "streamB",
                "X-Easy-OS-Ver" to dataStore.osVersion,
                "x-easy-npa" to if (consentManager.isNpaByAgate()) "1" else "0"
            ).also {
                // The do-not-sell header is only sent for the US_CA region
                if (appliesProvider.getRegion() == ConsentRegion.US_CA) {
                    // "1" when the stored do-not-sell state is rejected, otherwise "0".
                    it["X-Easy-CCPA-DNSO"] =
                        if (consentManager.doNotSellConsent().state.isRejected) "1" else "0"
                }
            }
        }
}
