package app.banner2

import app.ads.timer.OneTimeTimer

/**
 * Holds a background flag and an optional timer alongside the given SwapBannerFunction hooks.
 */
internal class MisclickState(val hooks: SwapBannerFunction) {

    var wasInBackground: Boolean = false

    var timer: OneTimeTimer? = null
}
