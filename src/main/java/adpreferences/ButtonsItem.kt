/*
 * List item of view type 7, shared through one instance.
 */
package adpreferences

import melrano.ListItem

class ButtonsItem(type: Int) : ListItem(type) {

    companion object {
        @JvmField
        val instance = ButtonsItem(7)
    }
}
