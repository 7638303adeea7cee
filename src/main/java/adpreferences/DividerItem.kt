/*
 * List item of view type 0, shared through one instance.
 */
package adpreferences

import melrano.ListItem

class DividerItem(type: Int) : ListItem(type) {

    companion object {
        @JvmField
        val instance = DividerItem(0)
    }
}
