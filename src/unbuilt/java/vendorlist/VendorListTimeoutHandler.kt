package vendorlist

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Turns a failed or timed-out vendor list request into a completable, so the caller can still fall
 * back to a stored or embedded list.
 */
class VendorListTimeoutHandler(
    private val provider: VendorListRepository,
    private val useEmbedded: Boolean
) : (Throwable) -> ox.a_2 {
    override fun invoke(it: Throwable): ox.a_2 {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }
        // With useEmbedded off, or a stored list already present, the error is dropped and the
        // caller reads what is stored.
        return if (useEmbedded) {
            if (provider.hasStoredList()) {
                xx.e_2.b
            } else {
                // Lazy, so the embedded list is read at most once per repository.
                provider.lazyEmbeddedCount.value
            }
        } else {
            xx.e_2.b
        }
    }
}
