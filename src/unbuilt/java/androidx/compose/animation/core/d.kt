/*
 * Dispatches by kind: 0 passes an AnimationVector to a, 1 wraps a stream, and any other kind only
 * tests whether the argument is an instance of a_2 and returns that Boolean.
 */
package androidx.compose.animation.core

import io.bidmachine.analytics.internal.h.a_2
import stream.Stream
import stream.StreamSource
import streamops.SharedSource
import streamops.TimedSource
import java.util.concurrent.TimeUnit

class d(val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeEnd(p1 as AnimationVector)
            1 -> invokeStart(p1 as Stream<Any?>)
            else -> invokeError(p1)
        }

    private fun invokeEnd(animatableBootstrapState: AnimationVector) =
        a(animatableBootstrapState)

    private fun <T> invokeStart(upstream: Stream<T>): Stream<T> {
        val unit = TimeUnit.MILLISECONDS
        val timeout = SharedSource(upstream)
        val at = TimedSource(upstream)
        // Both sources wrap the same upstream; the timed one is set to 100 milliseconds, and the
        // merged stream is then capped with limit(2).
        return Stream.merge(
            arrayOf<StreamSource<T>>(timeout, at.withMillis(100L)),
        ).limit(2)
    }

    private fun invokeError(warning: Any?): Boolean = warning is a_2
}
