/*
 * Click listener that opens an ads partner's privacy policy URL through the view model. The title
 * is the localized privacy policy string from the clicked view's context.
 */
package melrano.partners

import android.view.View
import com.lorrafen.sudoku.android.R

internal class IabPrivacyPolicyClickListener(private val host: PartnersViewModel,
                                             private val item: VendorPartnerItem) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(R.string.eb_consent_privacy_policy)
        host.openUrl(title, item.adsPartnerData.privacyPolicyUrl)
    }
}
