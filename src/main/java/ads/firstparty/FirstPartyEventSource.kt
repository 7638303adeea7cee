/*
 * Contract for sources that build impression and revenue events from an ad type and impression
 * info, and then upload them; either builder may return null.
 */
package ads.firstparty

import app.consent.gpp.AnalyticsBundleHolder
import app.impression.AdInfo2
import com.lorrafen.ads.AdType2

interface FirstPartyEventSource {

    var isEnabled: Boolean

    fun createImpressionEvent(adType: AdType2, impressionData: AdInfo2): AnalyticsBundleHolder?
    fun createRevenueEvent(adType: AdType2, impressionData: AdInfo2): AnalyticsBundleHolder?

    fun uploadEvent(event: AnalyticsBundleHolder)
}
