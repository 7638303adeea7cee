/*
 * Sealed contract for an ad's load state: type, impression id, and optional provider, network and
 * creative id, which it writes into analytics events.
 */
package ads.analytics

import analytics.listener.AnalyticsListener2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

sealed interface LoadStateInfo : AnalyticsListener2 {

    val type: AdType
    val impressionId: String
    val provider: AdProvider?
    val network: AdNetwork?
    val creativeId: String?

}
