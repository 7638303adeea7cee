/*
 * The contract for expandable partner rows, with a mutable selection, an optional checkbox title
 * resource and a name.
 */
package melrano.partners

import melrano.Expandable

interface PartnerItem : Expandable {

    var isSelected: Boolean

    val checkboxTitleId: Int?

    val name: String
}
