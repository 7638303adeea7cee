package ads.rewarded2

import android.app.Activity
import app.auction.AdModel

/**
 * An auction model that can also present itself from an Activity.
 */
interface AdResult : AdModel {
    fun isShowing(): Boolean
    fun show(activity: Activity, placement: String): Boolean
}
