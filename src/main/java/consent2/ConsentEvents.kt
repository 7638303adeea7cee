/*
 * Consent-screen actions to record, on top of GDPR link tracking.
 */
package consent2

import consent.link.GdprLinkTracker

interface ConsentEvents: GdprLinkTracker {

    fun acceptAds()

    fun confirmAds()

    fun acceptTerms()

    fun rejectAds()

}
