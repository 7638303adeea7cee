package ads

import android.app.Application
import io.reactivex.Completable

/** Starts the ads when the application starts (LorrafenApplication.ebAdsInit). */
object AdsBootstrap {

    /**
     * Creates the game's ads API. The ads facade (com.lorrafen.ads.AdsManager) is not in the
     * build yet, so the API runs without it and shows no ad.
     */
    @JvmStatic
    fun initialize(application: Application): Completable =
        Completable.fromAction { AdsManager.init(application, null) }
}
