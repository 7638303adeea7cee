/*
 * Holds one purpose group row: its text, selection, expansion state and child purposes, plus a
 * stable id computed once from 4 and the group id.
 */
package adpreferences

import melrano.Expandable
import melrano.ListItem
import com.google.android.gms.common.internal.Objects

internal data class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeItemData>
) : ListItem(4), Expandable {
    /**
     * Computed at construction from the immutable id, so flipping isExpanded or isSelected never
     * changes the stable id.
     */
    private val itemStableId: Int = Objects.hashCode(4, id)

    override val stableId: Int get() = itemStableId
}
