/*
 * On any check change, flips the partner's isLegIntSelected, writes the new value to the cache,
 * then recomputes the header's selection and refreshes the visible items.
 */
package melrano.partners

import android.widget.CompoundButton

internal class PartnerHeaderToggleListener(
    private val viewModel: PartnersViewModel,
    private val partner: PartnerStateData,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val value = !partner.isLegIntSelected
        viewModel.melraNoCache.setAnalyticsLegIntConsent(partner.analyticsData, value)
        partner.isLegIntSelected = value

        // allItems must hold a PartnerHeaderData, or the cast of null throws.
        val headerPartner =
            viewModel.allItems.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData
        headerPartner.isSelected = viewModel.computeAllConsent()
        viewModel.updateVisibleItems()
    }
}
