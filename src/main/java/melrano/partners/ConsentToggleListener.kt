/*
 * Reacts to the "enable all" checkbox by flipping the header's selection and rewriting consent in
 * the view model's melraNoCache store to match. On enable, each vendor's legitimate-interest
 * consent follows its purposes, and features, custom vendors and analytics follow the purpose
 * checks. Selectable analytics also gain legitimate interest on enable. On disable, vendors,
 * features, custom vendors and analytics consent become false, and selectable analytics keep their
 * earlier value. The store's state is then copied onto each item in viewModel.allItems, and the
 * view model refreshes the visible list, so stored consent must be written before the items are
 * updated.
 */
package melrano.partners

import android.widget.CompoundButton
import vendorlist.VendorPurposeUtils

class ConsentToggleListener(
    val viewModel: PartnersViewModel,
    val headerData: PartnerHeaderData
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val localMelraNo = viewModel.melraNoCache
        // npaConsent is computed once, before any write below, and reused for features, custom
        // vendors and items.
        val npaConsent = viewModel.allPurposesConsented(VendorPurposeUtils.purposeIdsExtended)
        // Toggling flips the header state; an unset state counts as unselected
        val selected = headerData.isSelected != true
        // Logs both the old header state, which may be null, and the new one.
        viewModel.logger.acceptPartners(headerData.isSelected, selected)
        if (selected) {
            localMelraNo.getVendors().forEach {
                localMelraNo.setVendorLegIntConsent(
                    it,
                    if (it.id in localMelraNo.getVendorIds()) {
                        viewModel.anyPurposeConsented(it.purposes.map { purpose -> purpose.id })
                    } else {
                        false
                    }
                )
            }
        } else {
            // Disabling clears the store's vendorsConsent (its setVendorsLegIntConsent()) for every
            // listed vendor at once, with no per-purpose check.
            localMelraNo.setVendorsLegIntConsent(localMelraNo.getVendorIds(), selected)
        }
        localMelraNo.getFeatures().forEach {
            localMelraNo.setFeatureConsent(
                it,
                selected && npaConsent
            )
        }
        localMelraNo.getCustomVendors().forEach {
            localMelraNo.setCustomVendorConsent(
                it,
                selected && viewModel.hasConsent(it.id, npaConsent)
            )
        }
        localMelraNo.getAnalyticsSet().forEach {
            localMelraNo.setAnalyticsConsent(
                it,
                selected && viewModel.allPurposesConsented(it.purposes)
            )
        }
        if (selected) {
            localMelraNo.getSelectableAnalytics().forEach {
                localMelraNo.setAnalyticsLegIntConsent(it, true)
            }
        }
        viewModel.allItems.forEach {
            when (it) {
                is PartnerHeaderData -> {
                    it.isSelected = selected
                }

                is PurposeHeaderData -> {
                    // Purpose headers take the stored vendor value directly, which is null when
                    // the vendor id has no entry in the map.
                    it.isSelected =
                        localMelraNo.getLegIntVendorsConsent()[it.vendorData.id]
                }

                is VendorPartnerItem -> {
                    it.isSelected = selected && npaConsent
                }

                is ItemPartnerData -> {
                    it.isSelected = selected && viewModel.hasConsent(it.agapPartner.id, npaConsent)
                }

                is PartnerStateData -> {
                    val config = it.analyticsData
                    it.isSelected =
                        localMelraNo.getAnalyticsLegIntConsent()[config] ?: false
                    it.isLegIntSelected =
                        localMelraNo.getAnalyticsConsent()[config] ?: false
                }
            }
        }
        // Runs last so the visible list is rebuilt from the items updated above.
        viewModel.updateVisibleItems()
    }
}
