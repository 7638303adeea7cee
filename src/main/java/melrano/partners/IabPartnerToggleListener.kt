/*
 * Forwards any checked-state change on a VendorPartnerItem's switch to onItemToggled, ignoring the
 * new checked value.
 */
package melrano.partners

import android.widget.CompoundButton

internal class IabPartnerToggleListener(
    private val presenter: PartnersViewModel,
    private val item: VendorPartnerItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onItemToggled(item)
    }
}
