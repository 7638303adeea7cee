package androidx.compose.animation.core

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e_2

/**
 * Dispatches by kind: 0 passes an AnimationVector1D to f, 1 tests a span size, and any other kind
 * hands the argument, cast to d, to e_2.a.
 */
class v0_2(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeNext(p1 as AnimationVector1D)
            1 -> invokeSurfaceSizeSpanFilter(p1 as Int)
            else -> invoke(p1 as d)
        }

    private fun invokeNext(animatableBootstrapState: AnimationVector1D) = f(animatableBootstrapState)

    /**
     * Only -1 is rejected, so 2 yields true and -1 yields false.
     */
    private fun invokeSurfaceSizeSpanFilter(requiredSpanSize: Int) =
        requiredSpanSize != -1

    private fun invoke(loadAdError: d) =
        e_2.a(loadAdError)
}
