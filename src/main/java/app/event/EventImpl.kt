/*
 * Holds an event's name and Bundle of data, stamping its creation time and exposing its two flags
 * as isInstant and isSilent.
 */
package app.event

import android.os.Bundle
import com.lorrafen.analytics.event.Event

class EventImpl(
    override val data: Bundle,
    override val name: String,
    private val skipDefaultParams: Boolean,
    private val isAnon: Boolean
) : Event {
    /**
     * Stamped at construction in epoch milliseconds; it is left out of equals and hashCode, so two
     * events made at different times still compare equal.
     */
    override val timestamp = System.currentTimeMillis()
    override val isInstant get() = skipDefaultParams
    override val isSilent get() = isAnon

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventImpl) return false

        if (name != other.name) return false
        if (data != other.data) return false
        if (skipDefaultParams != other.skipDefaultParams) return false
        if (isAnon != other.isAnon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + skipDefaultParams.hashCode()
        result = 31 * result + isAnon.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventImpl(name=$name, data=$data, skipDefaultParams=$skipDefaultParams, isAnon=$isAnon)"
    }
}
