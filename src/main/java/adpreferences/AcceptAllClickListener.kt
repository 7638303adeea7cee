/*
 * Handles the accept-all button, but only while a choice is pending. It records the choice, marks
 * every listed id as consented in the cache, and writes ACCEPTED to the ads, tracker and
 * vendor-list states. It then empties the cache and navigates on.
 */
package adpreferences

import android.view.View
import app.navigation.NavigationActionsImpl
import app.consent.gdpr.AdsConsentState
import consent7.AgapConsentState
import consent7.AgapConsentStateInfo

class AcceptAllClickListener(private val fragment: MelraNoFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        val consentManager = viewModel.consentManager

        // The pending flag is cleared before any work, so a second tap does nothing.
        if (viewModel.pending) {
            viewModel.pending = false

            val navigation = viewModel.navigator as NavigationActionsImpl
            // The list must hold a header item; if find returns null the cast throws.
            val header = viewModel.itemList.find { it is MelraNoHeaderData } as MelraNoHeaderData

            viewModel.logger.acceptAll(header.isSelected)

            val cache = viewModel.melraNoCache
            // Each id from both lists is set to true in the cache's maps, which are changed in
            // place.
            cache.getSelectedVendorIds().forEach { cache.getPurposesConsent()[it] = true }
            cache.getLegIntVendorIds().forEach { cache.getVendorsConsent()[it] = true }
            cache.setAllowAll(true)

            consentManager.gdprState.reset()
            val state = cache.getSettingsStore()
            consentManager.gdprState.update(
                AdsConsentState.ACCEPTED,
                cache.getConfig(),
                state.vendorListStateInfo,
                state.adsPartnerListStateInfo
            )

            consentManager.consentTracker.saveState(
                AgapConsentState.ACCEPTED,
                AgapConsentStateInfo(
                    partnersConsent = cache.getConsentMap().partnersConsent.toMap(),
                    version = cache.getConsentMap().version
                )
            )

            consentManager.vendorList.updateState(cache.getGdprState(), cache.getConsentData().analyticsListStateInfo)
            // Clearing must come after every read of the cache above, since the updates take their
            // data from it.
            cache.clear()
            consentManager.onFinalConsentProvided()

            navigation.navigator.navigateToConsent()
        }
    }
}
