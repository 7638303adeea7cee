/*
 * On click, opens the analytics entry's privacyPolicyUrl through the view model under the privacy
 * policy title string; a null URL makes the click do nothing.
 */
package melrano.partners

import android.view.View
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.sudoku.android.R

internal class PrivacyPolicyLinkListener(
    private val viewModel: PartnersViewModel,
    private val analytics: AnalyticsData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val privacyPolicies = analytics.privacyPolicyUrl ?: return
        viewModel.openUrl(
            v.context.getString(R.string.eb_consent_privacy_policy),
            privacyPolicies
        )
    }
}
