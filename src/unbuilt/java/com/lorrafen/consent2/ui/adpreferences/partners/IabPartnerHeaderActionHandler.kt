package com.lorrafen.consent2.ui.adpreferences.partners

/**
 * Handles actions from [PartnersListAdapter.IabPartnerHeaderViewHolder] and forwards the call to [PartnersViewModel].
 */
class IabPartnerHeaderActionHandler(private val viewModel: PartnersViewModel) :
        (String) -> Unit {
    /**
     * The action string is passed through unparsed; PartnersViewModel.actionClicked decides
     * whether it is supported.
     */
    override fun invoke(action: String) {
        viewModel.actionClicked(action)
    }
}
