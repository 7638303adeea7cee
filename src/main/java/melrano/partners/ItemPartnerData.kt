/*
 * Selectable, expandable list item of type 9 that wraps an AgapPartner; the partner's id serves as
 * the checkbox title id. Expansion and selection are mutable, so equals and hashCode change with
 * them, while stableId stays fixed.
 */
package melrano.partners

import melrano.ListItem
import agreement.agap.AgapPartner
import java.util.Objects

internal class ItemPartnerData(
    selected: Boolean,
    val isMainSelectable: Boolean,
    val agapPartner: AgapPartner) : ListItem(type = 9), PartnerItem {

    override var isExpanded: Boolean = false
    override var isSelected: Boolean = selected

    /**
     * Computed once from the type number and the partner id, so the stable id survives toggling.
     * Two items for the same partner share it even when their states differ.
     */
    private val hash: Int = Objects.hash(9, agapPartner.id)

    override val stableId: Int get() = hash

    override val checkboxTitleId: Int get() = agapPartner.id

    override val name: String get() = agapPartner.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemPartnerData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (agapPartner != other.agapPartner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + agapPartner.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgapPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$isMainSelectable, agapPartner=$agapPartner)"
    }
}
