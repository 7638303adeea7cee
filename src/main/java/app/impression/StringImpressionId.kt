/*
 * Impression id wrapping a given string. As a data class, two instances with the same string are
 * equal, and events get only impression_id.
 */
package app.impression

import com.lorrafen.analytics.event.Event

data class StringImpressionId(
    private val value: String
) : ImpressionId {

    override val id: String
        get() = value

    override fun toString(): String {
        return "id=$value"
    }

    override fun onEvent(builder: Event.Builder) {
        builder.putValue(value, "impression_id")
    }
}
