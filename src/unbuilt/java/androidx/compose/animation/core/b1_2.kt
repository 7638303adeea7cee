/*
 * Routes a call by kind: 0 hands an AnimationVector2D to o, and any other kind treats the argument
 * as a Throwable and reports its message at SEVERE through the consent module's shared logger.
 */
package androidx.compose.animation.core

import androidx.collection.a_2
import consent.module.ConsentModule
import java.util.logging.Level

class b1_2(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeStart(p1 as AnimationVector2D)
            else -> invokeError(p1 as Throwable)
        }

    private fun invokeStart(animatableBootstrapState: AnimationVector2D) =
        o(animatableBootstrapState)

    private fun invokeError(throwable: Throwable) {
        val logWrapper = ConsentModule.logger
        val level = Level.SEVERE
        if (logWrapper.enabled) {
            a_2.b("Error on load region request: ", throwable.message, logWrapper.logger, level)
        }
    }
}
