package advertising

import timber.log.Timber

/**
 * Starts the ad network adapters that the ads facade did not start at launch. The facade
 * (com.lorrafen.ads.AdsManager) starts every built network through its mediator, so none is left here.
 */
object Advertising {

    @Volatile
    var delegate: AdvertisingDelegate? = null
        private set

    @JvmStatic
    fun initRemainingAdapters(application: android.app.Application, delegate: AdvertisingDelegate) {
        this.delegate = delegate
        Timber.i("Ad adapters: none left to start")
    }
}
