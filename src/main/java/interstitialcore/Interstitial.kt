package interstitialcore

import android.app.Activity
import app.auction.AdModel
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.ForceClosedState

/** One loaded interstitial ad: what it is and how its show goes. */
interface Interstitial : AdModel {
    val impressionData: AdInfo2
    val isDisplayed: Boolean

    override val bidInfo: AdInfo2 get() = impressionData

    fun show(activity: Activity, placement: String): Boolean

    fun isShowing(): Boolean

    /** The force-close button over this ad while it shows: it was shown, or clicked. */
    fun addListener(listener: ForceClosedState)

    /** The details of this ad while it shows, as the controller's emitters hand them on. */
    fun getShowingAdInfo(): AdInfo2 = impressionData
}
