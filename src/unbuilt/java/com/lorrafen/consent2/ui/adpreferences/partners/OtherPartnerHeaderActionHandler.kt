package com.lorrafen.consent2.ui.adpreferences.partners

/**
 * Handles actions from [PartnersListAdapter.OtherPartnerHeaderViewHolder] and forwards the call to [PartnersViewModel].
 */
class OtherPartnerHeaderActionHandler(private val viewModel: PartnersViewModel) :
        (String) -> Unit {
    /**
     * Same forwarding as the IAB header handler, so both headers share one link-handling path.
     */
    override fun invoke(action: String) {
        viewModel.actionClicked(action)
    }
}
