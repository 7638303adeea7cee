package adpreferences

import melrano.MelraNoState
import flow.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import consentlog.ConsentLog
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
            val vendorListInfo = consentManager.gdprState.vendorList().applyTimeout(3000L).await()
            val (adVendorsInfo, gdprState) = consentManager.gdprState.adVendorsAndState(vendorListInfo).await()

            Triple(
                vendorListInfo,
                adVendorsInfo,
                gdprState
            )
        }

        // The partner fetch runs after the timeout block, so it is not bound by the 10 second
        // limit.
        val partners = withContext(AppDispatchers.io) {
            consentManager.consentTracker.vendorSource.getAgapList()
        }

        itemList = withContext(AppDispatchers.defaultDispatcher) {
            buildItems(
                vendorListInfo!!,
                gdprState,
                adVendorsInfo,
                partners,
                consentManager.consentTracker.getConsentStateInfo(partners),
                EPrivacyConsentStateInfo(consentManager.vendorList.getAnalyticsListInfo()),
                openMode
            )
        }

        // short fixed delay before the loaded items are published
        delay(300L)

        _isLoading.value = true
        _isEnabled.value = false
        publishItems()
    } catch (throwable: Throwable) {
        ConsentLog.w("Error retrieving vendor list: ${throwable.message}")

        mutableState.value = MelraNoState.Error
    }
}
