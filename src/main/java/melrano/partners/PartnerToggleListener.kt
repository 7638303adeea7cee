/*
 * Passes its PartnerStateData to the view model's onItemToggled on every check change, without
 * reading the new checked value.
 */
package melrano.partners

import android.widget.CompoundButton

internal class PartnerToggleListener(
    private val viewModel: PartnersViewModel,
    private val partner: PartnerStateData,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.onItemToggled(partner)
    }
}
