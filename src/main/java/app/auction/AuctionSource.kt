/*
 * Exposes an auction's current bid, if any, along with streams of load-state and bid events.
 */
package app.auction

import ads.analytics.LoadStateInfo
import app.impression.AdInfo2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface AuctionSource {
    val bid: AdInfo2?
    val adFlow: Flow<LoadStateInfo>
    val bidFlow: SharedFlow<AdInfo2>
}
