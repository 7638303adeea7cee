/*
 * Header list item of view type 1 whose isSelected starts as null.
 */
package adpreferences

import melrano.ListItem

data class MelraNoHeaderData(

    var isSelected: Boolean? = null

) : ListItem(1)
