/*
 * Header row for the learn-more list; 0 selects HeaderViewHolder in LearnMoreAdapter.
 */
package consent.purpose

import melrano.ListItem

internal data class PurposeLearnMoreHeaderData(
    val text: String
) : ListItem(0)
