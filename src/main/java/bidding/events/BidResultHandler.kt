package bidding.events

import analytics.FullAnalytics
import analytics.listener.AnalyticsListener2
import app.valderia.InterstitialDelayGate

/**
 * What the MAX wrapper reports its impressions through: [bidConfig] adds the banner's ad settings to
 * the banner impression event, [eventSink] takes the events and revenue, [clock] gives the
 * interstitial delay the interstitial impression event carries.
 */
internal class BidResultHandler(
    val bidConfig: AnalyticsListener2,
    val eventSink: FullAnalytics,
    val clock: InterstitialDelayGate,
)
