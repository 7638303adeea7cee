/*
 * Impression id built from a random UUID that is fixed at construction. Events get that id plus
 * the current attempt count.
 */
package app.impression

import com.lorrafen.analytics.event.Event
import java.util.UUID

class RandomImpressionId : ImpressionId {

    private val value = UUID.randomUUID().toString()
    /**
     * Mutable and starts at 0; whatever value it holds when onEvent runs is reported.
     */
    var attemptsCount: Int = 0
    override val id: String
        get() = value

    override fun toString(): String {
        return "id=$value"
    }

    override fun onEvent(builder: Event.Builder) {
        builder.putValue(value, "impression_id")
        builder.putInt(attemptsCount, "attempts_count")
    }
}
