package consent.link

/**
 * GdprLinkTracker contains methods for tracking useful events.
 */
interface GdprLinkTracker {

    /**
     * Track when user clicks on specified [link].
     */
    fun trackLinkClick(link: String, screen: String)
}
