package rewardedcore

import ads.rewarded2.AdResult
import app.impression.AdInfo2

/** One loaded rewarded ad: what it is and how its show goes. */
interface Rewarded : AdResult {
    val impressionData: AdInfo2
    val isDisplayed: Boolean
    val canLoad: Boolean

    override val bidInfo: AdInfo2 get() = impressionData
}
