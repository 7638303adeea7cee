/*
 * Passes its PurposeHeaderData to the view model's onItemToggled on every check change; the
 * isChecked argument is not used.
 */
package melrano.partners

import android.widget.CompoundButton

internal class PartnerTypeToggleListener(
    private val viewModel: PartnersViewModel,
    private val partner: PurposeHeaderData,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.onItemToggled(partner)
    }
}
