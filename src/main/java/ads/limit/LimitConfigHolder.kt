/*
 * Pairs a replaceable interstitial config with a fixed level-tracking store.
 */
package ads.limit

import app.analytics.tracking.LevelTrackingComposite
import app.interstitial2.InterstitialGameDataConfigImpl

internal class LimitConfigHolder(
    var config: InterstitialGameDataConfigImpl,
    val store: LevelTrackingComposite
)
