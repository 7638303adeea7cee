/*
 * Selectable, expandable list item of type 3 for a vendor. It carries a nullable shared id used as
 * the checkbox title id, main-switch flags, the vendor's purposes consent bits, and a
 * legitimate-interest choice that IabLegIntToggleListener flips in place.
 */
package melrano.partners

import melrano.ListItem
import app.bitset.BitSet
import app.bitset.BitSetImpl
import java.util.Objects
import vendorlist.VendorData

internal class PurposeHeaderData(
    selected: Boolean,
    val sharedId: Int?,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val vendorData: VendorData,
    purposesConsent: BitSetImpl
) : ListItem(type = 3), PartnerItem {

    override var isExpanded: Boolean = false
    override var isSelected: Boolean = selected

    /**
     * Stores the same object that was passed in, exposed only through the BitSet type.
     */
    val purposesConsent: BitSet = purposesConsent

    /**
     * Fixed from the type number and vendor id, so stableId does not change when the flags toggle.
     */
    private val hash: Int = Objects.hash(3, vendorData.id)

    override val stableId: Int get() = hash

    override val checkboxTitleId: Int? get() = sharedId

    override val name: String get() = vendorData.name

    /**
     * Equality covers every field, including the mutable flags and the purposes bits. An item
     * therefore stops equalling a copy taken before a toggle.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeHeaderData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (sharedId != other.sharedId) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (isMainEnabled != other.isMainEnabled) return false
        if (isLegIntSelected != other.isLegIntSelected) return false
        if (vendorData != other.vendorData) return false
        if (purposesConsent != other.purposesConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        // A null sharedId adds 0, so null and an id of 0 hash the same, while equals still tells
        // them apart.
        result = 31 * result + (sharedId ?: 0)
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + isMainEnabled.hashCode()
        result = 31 * result + isLegIntSelected.hashCode()
        result = 31 * result + vendorData.hashCode()
        result = 31 * result + purposesConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "IabPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "sharedId=$sharedId, isMainSelectable=$isMainSelectable, " +
                "isMainEnabled=$isMainEnabled, isLegIntSelected=$isLegIntSelected, " +
                "vendorData=$vendorData, purposesConsent=$purposesConsent)"
    }
}
