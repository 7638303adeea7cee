/*
 * Plain text row; 1 selects TextViewHolder in LearnMoreAdapter.
 */
package consent.purpose

import melrano.ListItem

internal data class PurposeLearnMoreTextData(
    val text: String
) : ListItem(1)
