/*
 * List item of type 8 for a fixed gap. height holds a dimension resource id, not pixels, and every
 * instance has the same one, so all gaps compare equal and share a hash.
 */
package melrano.partners

import melrano.ListItem
import com.lorrafen.sudoku.android.R

internal class GapItem : ListItem(type = 8) {

    val height: Int = R.dimen.eb_consent_dp_24

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GapItem) return false

        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        return height
    }

    override fun toString(): String {
        return "GapData(height=$height)"
    }
}
