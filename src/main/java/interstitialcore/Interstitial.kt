package interstitialcore

import android.app.Activity
import app.auction.AdModel
import app.impression.AdInfo2

/** One loaded interstitial ad: what it is and how its show goes. */
interface Interstitial : AdModel {
    val impressionData: AdInfo2
    val isDisplayed: Boolean

    override val bidInfo: AdInfo2 get() = impressionData

    fun show(activity: Activity, placement: String): Boolean

    fun isShowing(): Boolean

    /** The details of this ad while it shows, as the controller's emitters hand them on. */
    fun getShowingAdInfo(): AdInfo2 = impressionData
}
