/*
 * Picks one of five one-argument callbacks by kind. Kinds 0 to 3 forward a float, an int, a
 * keyframes config or a raw value to Compose helpers. Any other kind installs a result on a b_2
 * builder.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.lazy.grid.LazyGridStateKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.ui.text.SaversKt
import kotlin.jvm.functions.Function1
import tw.n0
import tw.o0
import uw.b_2
import uw.j

class RetryPluginInstaller(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableDefaults.a(p0 as Float)
        1 -> LazyGridStateKt.b(p0 as Int)
        2 -> ProgressIndicatorKt.i(p0 as KeyframesSpec.KeyframesSpecConfig<Float>)
        3 -> SaversKt.f(p0)
        else -> {
            // Reads the builder's b field as n0 and passes its fields, in the order a, b, f, c, e,
            // builder, d and null, to o0.b. It then hands j.a and that result to builder.a. A
            // builder whose b is not n0 fails the cast.
            val builder = p0 as b_2
            val config = builder.b as n0
            builder.a(
                j.a,
                o0.b(
                    config.a,
                    config.b,
                    config.f,
                    config.c,
                    config.e,
                    builder,
                    config.d,
                    null
                )
            )
            Unit
        }
    }
}
