package app.banner3

import analytics.listener.AnalyticsListener2
import app.banner.BannerInfoProvider

/** One banner load: its placement and the banner's size info, which also fills its events. */
interface BannerRequest {
    val placement: String
    val bannerInfo: BannerInfoProvider
    val size: BannerInfoProvider get() = bannerInfo
    val adMeta: AnalyticsListener2 get() = bannerInfo
}
