/*
 * Click listener that opens the vendor's legitimate interest claim URL through the view model. The
 * title is the localized legitimate interest string from the clicked view's context.
 */
package melrano.partners

import android.view.View
import com.lorrafen.sudoku.android.R
import vendorlist.VendorData

internal class LegitimateInterestClickListener(private val host: PartnersViewModel,
                                               private val item: VendorData) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(R.string.eb_consent_ads_pref_legitimate_interest)
        host.openUrl(title, item.legIntClaimUrl)
    }
}
