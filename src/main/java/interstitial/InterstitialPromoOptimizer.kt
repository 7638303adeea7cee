package interstitial

import android.app.Application

/** Where the game's interstitials make room for its own promo: the application, set at start. */
object InterstitialPromoOptimizer {

    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun onCreate(application: Application) {
        this.application = application
    }
}
