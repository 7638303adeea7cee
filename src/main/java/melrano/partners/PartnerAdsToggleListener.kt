/*
 * Forwards any check change on the button to the view model's onItemToggled for one partner,
 * ignoring the new checked value.
 */
package melrano.partners

import android.widget.CompoundButton

internal class PartnerAdsToggleListener(
    private val viewModel: PartnersViewModel,
    private val partner: ItemPartnerData,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.onItemToggled(partner)
    }
}
