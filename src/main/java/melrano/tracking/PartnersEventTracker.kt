package melrano.tracking

import analytics.AnalyticsTracker
import analytics.listener.AnalyticsListener2
import app.consent5.ConsentEventTracker
import app.consent5.ConsentEvents

/**
 * The ad-preferences and partners pages' events (sent by [ConsentEventTracker] with the consent
 * state of [consentParams]); the consent fragment factory makes one and hands it to both pages.
 */
class PartnersEventTracker(consentParams: AnalyticsListener2, analytics: AnalyticsTracker) :
    ConsentEvents by ConsentEventTracker(consentParams, analytics)
