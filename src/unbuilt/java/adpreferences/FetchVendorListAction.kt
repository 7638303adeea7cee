package adpreferences

import melrano.MelraNoState
import flow.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import log.ConsentLog
import app.consent.privacy.EPrivacyConsentStateInfo
import vendorlist.applyTimeout

/**
 * Loads the vendor list and then the ad vendors together with the GDPR state,
 * failing if both together take longer than 10 seconds.
 * Afterwards the partner list is loaded and the items are built and published.
 */
internal suspend fun MelraNoViewModel.fetchVendorList() {
    try {
        // The 10 second limit covers both awaits together; the vendor list alone is also cut off
        // after 3 seconds.
        val (vendorListInfo, adVendorsInfo, gdprState) = withTimeout(10000L) {
            val vendorListInfo = consentManager.gdpr.vendorList().applyTimeout(3000L).await()
            val (adVendorsInfo, gdprState) = consentManager.gdpr.adVendorsAndState().await()

            Triple(
                vendorListInfo,
                adVendorsInfo,
                gdprState
            )
        }

        // The partner fetch runs after the timeout block, so it is not bound by the 10 second
        // limit.
        val partners = withContext(AppDispatchers.io) {
            consentManager.consentTracker.vendorSource.fetch()
        }

        itemList = withContext(AppDispatchers.default) {
            buildItems(
                vendorListInfo!!,
                gdprState,
                adVendorsInfo,
                partners,
                consentManager.consentTracker.getConsentStateInfo(),
                EPrivacyConsentStateInfo(consentManager.vendorList.eprivacyListInfo),
                melraNoOpenMode
            )
        }

        // short fixed delay before the loaded items are published
        delay(300L)

        isLoading.value = true
        isEnabled.value = false
        publishItems()
    } catch (throwable: Throwable) {
        ConsentLog.w { "Error retrieving vendor list: ${throwable.message}" }

        mutableState.value = MelraNoState.Error
    }
}
