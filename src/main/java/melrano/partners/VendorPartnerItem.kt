/*
 * Selectable, expandable list item of type 5 that wraps AdsBoolPartnerData, whose name is shown
 * and whose nullable agapId serves as the checkbox title id. IabPartnerToggleListener and
 * IabPrivacyPolicyClickListener act on it. Equality and hashCode include the mutable expansion and
 * selection flags.
 */
package melrano.partners

import melrano.ListItem
import ads.partners.AdsBoolPartnerData
import java.util.Objects

internal class VendorPartnerItem(
    selected: Boolean,
    val isMainSelectable: Boolean,
    val adsPartnerData: AdsBoolPartnerData) : ListItem(type = 5), PartnerItem {

    override var isExpanded: Boolean = false
    override var isSelected: Boolean = selected

    /**
     * Computed once from the type number and the partner name, so stableId stays fixed while
     * isExpanded and isSelected change.
     */
    private val hash: Int = Objects.hash(5, adsPartnerData.name)

    override val stableId: Int get() = hash

    override val checkboxTitleId: Int? get() = adsPartnerData.agapId

    override val name: String get() = adsPartnerData.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorPartnerItem) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (adsPartnerData != other.adsPartnerData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + adsPartnerData.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtherPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$isMainSelectable, adsPartnerData=$adsPartnerData)"
    }
}
