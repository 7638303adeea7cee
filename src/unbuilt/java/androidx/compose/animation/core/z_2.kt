/*
 * Runs one of three zero-argument calls on a captured object, chosen by kind: 0 passes an
 * AnimationState to j, 1 passes the captured reference to g_2.b.b, and any other kind passes the
 * captured ge_2 instance to ge_2.a.
 */
package androidx.compose.animation.core

import com.chartboost.sdk.impl.ge_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2

class z_2(
    val captured: Any?,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            0 -> invokeRetry(captured as AnimationState<*, *>)
            1 -> invokeWebContainer(captured as kotlin.jvm.internal.t0_2)
            else -> invokeConfig(captured as ge_2)
        }

    private fun invokeRetry(animation: AnimationState<*, *>) =
        j(animation)

    private fun invokeWebContainer(containerRef: kotlin.jvm.internal.t0_2) =
        g_2.b.b(containerRef)

    private fun invokeConfig(instance: ge_2) =
        ge_2.a(instance)
}
