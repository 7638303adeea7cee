/*
 * Type 0 forwards to va_2.a. Any other value takes a snapshot of a ConsentManager3 as a
 * ConsentAnalytics record, reading completeness, region, and the third-party and opt-in flags and
 * states at call time.
 */
package adapters

import app.consent2.ConsentAnalytics
import app.consent2.ConsentManager3
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.inmobi.media.i6_2
import com.inmobi.media.va_2
import preferences.Some

/** Shared function object; [type] selects which body runs. */
class OptionMapper(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> va_2.a(receiver as va_2, arg as i6_2)
        else -> {
            val consentManager = receiver as ConsentManager3
            val config = arg as Some<Map<AnalyticsData, Boolean>>
            // The purpose map comes from the Some argument, rekeyed from each AnalyticsData to its
            // analytics value. If two items share that value, mapKeys keeps the Boolean of the
            // last one.
            ConsentAnalytics(
                consentComplete = consentManager.isConsentComplete(),
                consentRegion = consentManager.regionProvider.region,
                thirdPartyEnabled = consentManager.thirdPartyConsent.isEnabled(),
                thirdPartyState = consentManager.thirdPartyConsent.state,
                optInAgreed = consentManager.optInConsent.isOptInApplied(),
                optInState = consentManager.optInConsent.state,
                purposes = config.value.mapKeys { map -> map.key.analytics }
            )
        }
    }
}
