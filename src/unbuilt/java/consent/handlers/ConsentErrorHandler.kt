/*
 * Dispatches on kind: kind 0 logs a Throwable at SEVERE when the module logger is enabled and
 * returns Unit; any other kind casts its argument to ub_2 and returns xb_2.g's result.
 */
package consent.handlers

import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2
import consent.module.ConsentModule
import java.util.logging.Level

/** Function shared by several callbacks; [kind] selects which one runs. */
class ConsentErrorHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val throwable = o as Throwable
            val log = ConsentModule.instance
            val level = Level.SEVERE
            if (log.enabled) {
                log.logger.log(level, "Error received in stream EConsent", throwable)
            }
            Unit
        }
        else -> xb_2.g(o as ub_2)
    }
}
