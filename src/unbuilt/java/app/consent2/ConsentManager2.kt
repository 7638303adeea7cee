/*
 * Declares the consent manager contract: a start and release lifecycle, showing and resetting
 * consent, and read access to the storages, the separate GDPR, opt-in, analytics and CCPA consent
 * managers, and the tracking and event objects built around them.
 */
package app.consent2

import agate.AgateController
import ccpa.CcpaConsentManager
import gdpr.GdprConsentManager
import app.consent.privacy.EPrivacyConsentManager
import partner.PartnerConsentManager
import storage.SettingsStorage
import tracker.ConsentTracker

interface ConsentManager2 {

    fun start(): xx.j

    fun release()

    val agreementStorage: SettingsStorage

    val settingsStorage: SettingsStorage

    val gdprConsent: GdprConsentManager

    val optInConsent: EPrivacyConsentManager

    val analyticsConsent: PartnerConsentManager

    val agateController: AgateController

    val ccpaConsent: CcpaConsentManager

    val phases: ConsentTracker

    val consentEvents: ay.f_2

    fun showConsent()

    fun reset()
}
