/*
 * Click listener that asks the PartnersViewModel to open the vendor's privacy policy URL. The
 * title is the localized privacy policy string, read from the clicked view's context.
 */
package melrano.partners

import android.view.View
import com.lorrafen.sudoku.android.R
import vendorlist.VendorData

internal class AnalyticsPrivacyPolicyClickListener(private val host: PartnersViewModel,
                                                   private val item: VendorData) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(R.string.eb_consent_privacy_policy)
        host.openUrl(title, item.policyUrl)
    }
}
