/*
 * Holds one special purpose row's text and expanded flag for the preferences list, with a stable
 * id built from view type 5 and its id.
 */
package adpreferences

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import melrano.Expandable
import melrano.ListItem

/**
 * @param[specialPurposeData] original [PurposeData] data
 */
internal data class SpecialPurposeItemData(
    override var isExpanded: Boolean = false,
    val id: Int,
    val title: String,
    val description: String,
    val specialPurposeData: PurposeData
) : ListItem(5), Expandable {
    /**
     * Computed once at construction, so the stable id stays fixed when isExpanded changes.
     */
    private val cachedHash = Objects.hashCode(5, id)
    override val stableId: Int get() = cachedHash
}
