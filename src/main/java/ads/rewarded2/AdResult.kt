package ads.rewarded2

import android.app.Activity
import app.auction.AdModel
import app.impression.AdInfo2

/**
 * An auction model that can also present itself from an Activity.
 */
interface AdResult : AdModel {
    fun isShowing(): Boolean
    fun show(activity: Activity, placement: String): Boolean

    /** The shown ad's details, as the load cycle's emitters hand them on. */
    fun adInfo(): AdInfo2 = bidInfo
}
