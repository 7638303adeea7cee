/*
 * Error fallback for the refresh in fetchVendorList, which turns any error, not only a timeout,
 * into a Completable. It returns the cached embedded-list load only when useEmbedded is set and no
 * stored list exists. Otherwise it completes at once, so loadVendorList runs next.
 */
package vendorlist

import consentlog.ConsentLog
import java.util.logging.Level

internal class VendorListTimeoutHandler(
    private val provider: VendorListRepository,
    private val useEmbedded: Boolean
) : (Throwable) -> io.reactivex.Completable {
    override fun invoke(it: Throwable): io.reactivex.Completable {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }
        return if (useEmbedded) {
            if (provider.hasStoredList()) {
                io.reactivex.Completable.complete()
            } else {
                provider.lazyEmbeddedCount.value
            }
        } else {
            io.reactivex.Completable.complete()
        }
    }
}
