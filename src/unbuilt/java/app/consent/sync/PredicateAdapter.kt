package app.consent.sync

import androidx.compose.foundation.gestures.t0_2
import sx.g_2

/** Adapts a boolean-returning function to a filter predicate. */
class PredicateAdapter(private val predicate: t0_2) : g_2<Any> {
    /**
     * Throws ClassCastException if the wrapped function returns anything but a Boolean.
     */
    override fun test(t: Any): Boolean = predicate.invoke(t) as Boolean
}
