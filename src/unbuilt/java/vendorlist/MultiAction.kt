/*
 * Dispatches on kind. Kind 0 handles a vendor list refresh failure by logging the throwable's
 * message and releasing the repository's refreshLock. Other kinds forward a Map.Entry to a static
 * call.
 */
package vendorlist

import consent.module.ConsentModule
import java.util.logging.Level

class MultiAction(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                target as VendorListRepository
                p1 as Throwable
                if (ConsentModule.instance.isLoggingEnabled) {
                    ConsentModule.instance.logger.log(Level.WARNING, "[VendorList] Error on vendor list refresh: ${p1.message}")
                }
                // Released even on error, matching ActionHandler2's success path.
                target.refreshLock.release()
                Unit
            }
            else -> oy.e_2.a(target as oy.e_2<*, *>, p1 as Map.Entry<*, *>)
        }
    }
}
