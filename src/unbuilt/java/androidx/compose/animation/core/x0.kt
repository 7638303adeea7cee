/*
 * Dispatches by kind: 0 passes an AnimationVector1D to d, and any other kind logs a vendor list
 * server version change at FINE through the shared consent logger.
 */
package androidx.compose.animation.core

import consent.module.ConsentModule
import java.util.logging.Level

class x0(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeEnd(p1 as AnimationVector1D)
            else -> invokeStart(p1 as Int?)
        }

    private fun invokeEnd(animatableBootstrapState: AnimationVector1D) = d(animatableBootstrapState)

    private fun invokeStart(version: Int?) {
        val logWrapper = ConsentModule.logger
        val level = Level.FINE
        if (logWrapper.enabled) {
            // A null version appears in the message as the text null.
            logWrapper.logger.log(level, "[VendorList] server version changed, version=$version")
        }
    }
}
