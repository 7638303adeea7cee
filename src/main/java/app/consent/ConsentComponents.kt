/*
 * Wraps each consent service in its matching listener, exposes each listener as a field, and adds
 * one composite of five of them. ConsentModule picks from these fields to build its own listener
 * sets.
 */
package app.consent

import consent7.AgapConsentManager
import consent.applies.AppliesProvider
import consent.ccpa.CcpaManager
import analytics.consent.AdLimitListener
import analytics.consent.AgapConsentListener
import analytics.consent.CcpaConsentListener
import analytics.consent.CompositeConsentListener
import analytics.consent.EasyConsentListener
import analytics.consent.GdprConsentListener
import analytics.consent.OptInConsentListener
import analytics.consent.RegionAppliesListener
import analytics.consent.RegionDetectionListener
import app.consent.gdpr.ConsentController
import consent.lat.LatProvider2
import consent.GdprConsentManager
import app.consent.easy.EasyConsentProvider

/**
 * [ConsentComponents]
 *
 * Consent listeners built on top of the consent services.
 */
internal class ConsentComponents(
    val latProvider: LatProvider2,
    appliesProvider: AppliesProvider,
    settingsProvider: EasyConsentProvider,
    consentController: ConsentController,
    ccpaManager: CcpaManager,
    agapConsentManager: AgapConsentManager,
    gdprConsentManager: GdprConsentManager
) {
    /**
     * latProvider is kept as a public property as well as feeding this listener.
     */
    val billingSource = AdLimitListener(latProvider)
    val sessionSource = RegionAppliesListener(appliesProvider)
    val userSource = RegionDetectionListener(appliesProvider)
    val settingsSource = EasyConsentListener(settingsProvider)
    val activitySource = GdprConsentListener(consentController)
    val purchaseSource = CcpaConsentListener(ccpaManager)
    val sdkSource = AgapConsentListener(agapConsentManager)
    val syncSource = OptInConsentListener(gdprConsentManager)

    /**
     * Only five of the eight listeners go in. userSource, sdkSource and syncSource are left out,
     * so callers that need them must use the fields directly.
     */
    val consentFlow = CompositeConsentListener(
        billingSource,
        sessionSource,
        settingsSource,
        activitySource,
        purchaseSource
    )

}
