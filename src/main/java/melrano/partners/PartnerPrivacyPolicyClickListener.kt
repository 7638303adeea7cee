/*
 * On click, asks the view model to open the partner's policyUrl, titled with the partner privacy
 * policies string resolved from the clicked view's context.
 */
package melrano.partners

import android.view.View
import com.lorrafen.sudoku.android.R

internal class PartnerPrivacyPolicyClickListener(
    private val viewModel: PartnersViewModel,
    private val partner: ItemPartnerData,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.openUrl(
            v.context.getString(R.string.eb_consent_ads_pref_partner_privacy_policies),
            partner.agapPartner.policyUrl
        )
    }
}
