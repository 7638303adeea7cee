package app.banner2

import app.banner3.AuctionParams

/** The banner as the ads facade drives it. */
interface BannerAdController {
    fun attachBanner(placement: String, auctionParams: AuctionParams, position: Int)
    fun hideBanner()
    fun enableBanner()
    fun disableBanner()
    fun getBannerHeight(): Int
    fun measureBannerHeight(width: Int): Int
}
