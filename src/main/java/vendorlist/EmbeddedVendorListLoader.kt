/*
 * Loads the bundled vendor list from assets. It first tries to read and publish a vendor count,
 * logging and ignoring any failure there, then returns the JSON text for the caller to parse and
 * save.
 */
package vendorlist

import consentlog.ConsentLog
import app.viewbinding.readText
import java.io.IOException
import java.util.concurrent.Callable
import java.util.logging.Level

internal class EmbeddedVendorListLoader(
    private val provider: VendorListRepository
) : Callable<String> {
    @Throws(IOException::class)
    override fun call(): String {
        val current = provider.context
        val result = runCatching {
            val count = Integer.parseInt(
                current.assets.open("embedded_vendor_list_count").readText()
            )
            // A count of zero or less leaves vendorCountRelay open, so VendorCountFetcher keeps
            // waiting until saveVendorList completes it.
            if (count > 0) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.FINE, "[VendorList] vendors count loaded: $count")
                }
                provider.vendorCountRelay.complete(count)
            }
        }
        result.onFailure {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", it)
            }
        }
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
        }
        // Unlike the count read, errors here propagate to the caller.
        return current.assets.open("embedded_vendor_list.json").readText()
    }
}
