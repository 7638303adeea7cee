package ads.banner

import app.banner3.BannerHolder

/** A state change (shown 1, clicked 2, destroyed 3) of the banner a cycle holds. */
data class BannerStateEvent(val state: Int, val banner: BannerHolder)
