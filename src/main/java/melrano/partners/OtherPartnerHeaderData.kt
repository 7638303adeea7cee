/*
 * An immutable list row holding a string-resource title, a composite description and a tag, and
 * passing 4 to ListItem.
 */
package melrano.partners

import melrano.ListItem
import androidx.annotation.StringRes
import ui.text.CompositeText

data class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: CompositeText,
    val tag: String
) : ListItem(4)
