/*
 * Holds one purpose row's expanded, consent and legitimate-interest flags for the preferences
 * list, with a stable id built from view type 3 and the purpose id.
 */
package adpreferences

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import melrano.Expandable
import melrano.ListItem

/**
 * @param[purposeData] original [PurposeData] data
 */
internal data class PurposeItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
) : ListItem(3), Expandable {
    /**
     * Computed once, so the stable id stays fixed while the mutable flags change.
     */
    private val cachedHash = Objects.hashCode(3, purposeData.id)
    override val stableId: Int get() = cachedHash
}
