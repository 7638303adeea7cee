/*
 * Detaches both listeners from a banner view and marks it unattached.
 */
package maxbanner

import app.logging.BannerLog

internal fun MaxBannerView.clearBanner() {
    BannerLog.logFine { "$tag clear banner" }
    setListener(null)
    setRevenueListener(null)
    attached.set(false)
}
