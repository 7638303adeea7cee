package app.banner3

import android.content.Context
import android.view.View

/** The screen's banner slot that bid adapters load their banner views into. */
interface BannerContainer2 {
    val context: Context
    val auctionParams: AuctionParams

    fun addBannerView(view: View)

    fun removeView(view: View)
}

/** The banner slot under the name the older adapters use. */
typealias BannerContainer = BannerContainer2
