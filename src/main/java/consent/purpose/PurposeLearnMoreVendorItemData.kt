/*
 * Vendor row; 3 selects VendorViewHolder in LearnMoreAdapter.
 */
package consent.purpose

import melrano.ListItem
import com.google.android.gms.common.internal.Objects

internal data class PurposeLearnMoreVendorItemData(
    val vendorId: Int,
    val name: String,
    val hasConsent: Boolean?,
) : ListItem(3) {
    /**
     * Built only from 3 and vendorId, so a change of name or consent keeps the same id.
     */
    override val stableId: Int = Objects.hashCode(3, vendorId)
}
