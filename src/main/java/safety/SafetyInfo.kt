/*
 * Describes one ad impression for analytics: identifiers, network and placement data, plus
 * mediation info and event listening.
 */
package safety

import analytics.listener.AnalyticsListener2
import app.impression.ImpressionId
import app.impression.MediationInfo
import com.lorrafen.ads.AdNetwork

interface SafetyInfo : MediationInfo, AnalyticsListener2 {
    val id: ImpressionId
    val adType: String
    val creativeId: String
    val adSource: String
    val networkPlacement: String
    val adNetwork: AdNetwork
    val networkString: String
}
