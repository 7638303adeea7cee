/*
 * List item of view type 6 that wraps one PurposeData and can be expanded.
 */
package adpreferences

import melrano.Expandable
import melrano.ListItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

class FeatureItemData(
    val featureData: PurposeData
) : ListItem(6), Expandable {

    override var isExpanded: Boolean = false

    /**
     * Built from the type and the data id, so it stays the same when isExpanded changes.
     */
    override val stableId: Int = Objects.hashCode(6, featureData.id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false

        // Expansion counts toward equality, so toggling it makes the item differ from its old copy
        // while its stable id stays the same.
        if (isExpanded != other.isExpanded) return false
        if (featureData != other.featureData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + featureData.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
    }
}
