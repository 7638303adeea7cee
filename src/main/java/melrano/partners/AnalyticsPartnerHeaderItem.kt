/*
 * List item of type 6 for the analytics partners section header. It holds a description and a flag
 * for a pending restart, plus a title resource that is the same for every instance. Equality and
 * hashCode use all three values, so two headers with equal text and the same flag compare equal.
 */
package melrano.partners

import melrano.ListItem
import androidx.annotation.StringRes
import com.lorrafen.sudoku.android.R
import ui.text.CompositeText

/**
 * Header for the analytics partners' section.
 */
internal class AnalyticsPartnerHeaderItem(
    val description: CompositeText,
    val pendingRestart: Boolean) : ListItem(type = 6) {

    @StringRes
    val titleId: Int = R.string.eb_consent_privacy_analytics_partners_header

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsPartnerHeaderItem) return false
        if (titleId != other.titleId) return false
        if (description != other.description) return false
        if (pendingRestart != other.pendingRestart) return false
        return true
    }

    override fun hashCode(): Int {
        var result = titleId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + pendingRestart.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsPartnerHeaderData(titleId=$titleId, description=$description, pendingRestart=$pendingRestart)"
    }
}
