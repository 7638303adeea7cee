package vendorlist

import app.agate2.ConsentState
import consent.module.ConsentModule

/**
 * Writes one fine-level log line through ConsentModule and does nothing else.
 */
internal suspend fun VendorListUnblockRefresh(ignore: ConsentState) {
    ConsentModule.instance.fine("[VendorList] app is unblocked, try refresh vendor list")
}
