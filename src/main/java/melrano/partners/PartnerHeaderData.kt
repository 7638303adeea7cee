/*
 * The header row for the "enable all" checkbox, whose selection may be null when unset;
 * ConsentToggleListener treats null as unselected.
 */
package melrano.partners

import melrano.ListItem
import com.lorrafen.sudoku.android.R

data class PartnerHeaderData(
    var isSelected: Boolean?
) : ListItem(1) {

    val checkboxTitleId = R.string.eb_consent_ads_pref_enable_all

    /**
     * equals, hashCode and toString cover checkboxTitleId, which data-class generation would leave
     * out because it is declared in the body. A null isSelected hashes as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerHeaderData) return false
        return isSelected == other.isSelected && checkboxTitleId == other.checkboxTitleId
    }

    override fun hashCode(): Int =
        (isSelected?.hashCode() ?: 0) * 31 + checkboxTitleId.hashCode()

    override fun toString(): String =
        "PartnerHeaderData(isSelected=$isSelected, checkboxTitleId=$checkboxTitleId)"
}
