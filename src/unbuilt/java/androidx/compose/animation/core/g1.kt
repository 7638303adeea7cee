/*
 * Routes one argument by kind: 0 passes an IntSize to a, 1 passes a semantics receiver to e, and
 * any other kind treats the argument as a Throwable and logs it.
 */
package androidx.compose.animation.core

import androidx.compose.material.internal.e
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize
import consent.module.ConsentModule
import java.util.logging.Level

class g1(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeEnd(p1 as IntSize)
            1 -> invokeStart(p1 as SemanticsPropertyReceiver)
            else -> invokeError(p1 as Throwable)
        }

    private fun invokeEnd(animatableBootstrapState: IntSize) =
        a(animatableBootstrapState)

    private fun invokeStart(semanticsPropertyReceiver: SemanticsPropertyReceiver) =
        e(semanticsPropertyReceiver)

    private fun invokeError(throwable: Throwable) {
        val logWrapper = ConsentModule.logger
        val level = Level.SEVERE
        // The throwable is attached to the SEVERE record so its stack trace goes with the message;
        // nothing is logged while the shared consent logger is disabled.
        if (logWrapper.enabled) {
            logWrapper.logger.log(level, "Error during parsing of embedded vendor list", throwable)
        }
    }
}
