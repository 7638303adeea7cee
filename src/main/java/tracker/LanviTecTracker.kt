/*
 * Holds the services, request manager and advertising id used by the click and impression tracking
 * extensions.
 */
package tracker

import coroutines2.CoroutineScopes
import lanvitec.AdvertisingIdFetcher
import lanvitec.AdvertisingIdProviderHolder
import flow.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import web.LanviTecRequestManager

internal class LanviTecTracker(
    val services: TrackerServices,
    val requests: LanviTecRequestManager,
    val campaignIdProvider: AdvertisingIdProviderHolder,
) {

    /**
     * Null until the fetch launched in init finishes on the main scope; requests built before then
     * pass null.
     */
    var campaignId: String? = null

    init {
        // Load advertising id and set it to the campaignId field
        CoroutineScopes.mainScope.launch {
            campaignId = withContext(AppDispatchers.io) {
                AdvertisingIdFetcher(campaignIdProvider).getId()
            }
        }
    }
}
