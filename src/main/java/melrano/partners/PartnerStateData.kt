/*
 * Selectable, expandable list item of type 7 that wraps AnalyticsData. It has flags for whether
 * the main switch is selectable and enabled, and a mutable legitimate-interest choice. Its name
 * and nullable checkbox title id come from the analytics data.
 */
package melrano.partners

import melrano.ListItem
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import java.util.Objects

internal class PartnerStateData(
    selected: Boolean,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val analyticsData: AnalyticsData
) : ListItem(type = 7), PartnerItem {

    override var isExpanded: Boolean = false
    override var isSelected: Boolean = selected

    /**
     * Computed once from the type number and analyticsData.analytics, so stableId stays the same
     * while the flags change.
     */
    private val hash: Int = Objects.hash(7, analyticsData.analytics)

    override val stableId: Int get() = hash

    override val checkboxTitleId: Int? get() = analyticsData.agapId

    override val name: String get() = analyticsData.name

    /**
     * Unlike stableId, equals and hashCode include the mutable flags. Flipping isExpanded,
     * isSelected or isLegIntSelected therefore changes the item's hash, so hashed collections
     * holding it go stale.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerStateData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (isMainSelectable != other.isMainSelectable) return false
        if (isMainEnabled != other.isMainEnabled) return false
        if (isLegIntSelected != other.isLegIntSelected) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isMainSelectable.hashCode()
        result = 31 * result + isMainEnabled.hashCode()
        result = 31 * result + isLegIntSelected.hashCode()
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$isMainSelectable, isMainEnabled=$isMainEnabled, " +
                "isLegIntSelected=$isLegIntSelected, analyticsData=$analyticsData)"
    }
}
