/*
 * Dispatches by kind: 0 passes a Float to e, and any other kind ignores its argument and logs a
 * FINE locale-change message for the vendor list through the shared consent logger when that
 * logger is enabled.
 */
package androidx.compose.animation.core

import consent.module.ConsentModule
import java.util.logging.Level

class t0_2(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeSmallest(p1 as Float)
            else -> invokeChange()
        }

    private fun invokeSmallest(p1: Float) =
        e(p1)

    private fun invokeChange() {
        val logWrapper = ConsentModule.logger
        val level = Level.FINE
        if (logWrapper.enabled) {
            logWrapper.logger.log(level, "[VendorList] locale changed")
        }
    }
}
