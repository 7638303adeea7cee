package maxbanner

import app.logging.BannerLog
import com.applovin.mediation.MaxAdRequestListener

/** Logs each MAX banner request of the pool's views. */
internal class BannerRequestListener(private val pool: BannerViewPool) : MaxAdRequestListener {
    override fun onAdRequestStarted(adUnitId: String) {
        BannerLog.logFine { "${pool.tag} request started: $adUnitId" }
    }
}
