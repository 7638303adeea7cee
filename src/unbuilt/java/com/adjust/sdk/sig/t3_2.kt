/*
 * Holds one untyped value and an int selector, and exposes the value through several callback and
 * listener interfaces. Each method casts the value to the type that interface needs and forwards
 * to it, so a value of the wrong kind throws ClassCastException. Only invoke looks at the
 * selector.
 */
package com.adjust.sdk.sig

import com.lormetix.adn.j.N
import com.lormetix.adn.j.n
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import functions.Mapper
import io.bidmachine.media3.common.util.p
import io.bidmachine.media3.common.y_2
import io.bidmachine.media3.exoplayer.e1_2
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.b_2

@Suppress("UNCHECKED_CAST")
class t3_2(
    @JvmField val c: Any,
    @JvmField val b: Int
) : g0_2, ListenerSet.Event<Any?>, b_2<Any?>, p.a_2<Any?>, N.a_2, Mapper<Any, Any?> {

    override fun a(): Any? =
        d2_2.c(c as d2_2)

    // a_2
    override fun a(state: Boolean) {
        (c as n).c(state)
    }

    override fun apply(p0: Any): Any? = (c as Function1<Any?, Any?>).invoke(p0)

    override fun get(): Any? = "Unsupported CacheType - ${(c as Rendering.CacheType).name}"

    override fun invoke(listener: Any?) {
        // Only a selector of 1 takes the SimpleBasePlayer path. Every other value falls to the
        // else branch, so a new case needs its own number.
        when (b) {
            1 -> SimpleBasePlayer.h(
                c as SimpleBasePlayer.State,
                listener as Player.Listener
            )

            else -> {
                // Passes the held object's n value to the listener's playback suppression
                // callback.
                val player = c as e1_2
                (listener as y_2.c_2).onPlaybackSuppressionReasonChanged(player.n)
            }
        }
    }
}
