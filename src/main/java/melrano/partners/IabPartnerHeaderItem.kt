/*
 * List item of type 2 for a partners section header with a fixed title resource and a description.
 * Equality and hashCode use both, but the title is the same for every instance, so in effect only
 * the description decides.
 */
package melrano.partners

import melrano.ListItem
import androidx.annotation.StringRes
import com.lorrafen.sudoku.android.R
import ui.text.CompositeText

internal class IabPartnerHeaderItem(val description: CompositeText) : ListItem(type = 2) {

    @StringRes
    val titleId: Int = R.string.eb_consent_ads_pref_iab_partners

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerHeaderItem) return false
        if (titleId != other.titleId) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = titleId.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "IabPartnerHeaderData(titleId=$titleId, description=$description)"
    }
}
