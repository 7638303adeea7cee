/*
 * Flips a vendor's legitimate-interest choice. It derives the new value from the item's stored
 * flag rather than from isChecked, writes it to melraNoCache as vendor consent, updates the item,
 * then refreshes the visible items.
 */
package melrano.partners

import android.widget.CompoundButton

internal class IabLegIntToggleListener(
    private val presenter: PartnersViewModel,
    private val item: PurposeHeaderData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val isLegIntSelected = !item.isLegIntSelected
        presenter.melraNoCache.setVendorConsent(item.vendorData, isLegIntSelected)
        item.isLegIntSelected = isLegIntSelected
        presenter.updateVisibleItems()
    }
}
