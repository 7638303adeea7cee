package app.banner3

import android.view.View
import app.auction.AdModel
import app.impression.AdInfo2

/** One loaded banner: its view, once shown into the slot. */
interface BannerHolder : AdModel {
    val impressionData: AdInfo2

    override val bidInfo: AdInfo2 get() = impressionData

    fun createBannerView(): View?

    /** Makes the banner visible; false when it can't be (destroyed, already shown). */
    fun show(): Boolean
}
