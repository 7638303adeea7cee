package adtype

/**
 * One ad type's place in the facade (rewarded, interstitial, promo, banner): the ad controller that
 * the ads component builds for the type tells through it whether an ad is ready; until then none is.
 */
class AdTypeController {

    @Volatile
    var readiness: (() -> Boolean)? = null

    fun isReady(): Boolean = readiness?.invoke() == true
}
