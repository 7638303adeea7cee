/*
 * Forwards every change of the search text to the fragment's view model as a partner name search.
 */
package melrano.partners

import androidx.appcompat.widget.SearchView
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

class PartnerSearchListener(
    private val fragment: PartnersFragment
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returns false so the SearchView handles submit itself.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query becomes an empty string; returning true marks the change as handled.
        fragment.viewModel.doPartnerNameSearch(query = newText.orEmpty())
        return true
    }
}
