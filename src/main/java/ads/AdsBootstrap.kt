package ads

import android.app.Application
import io.reactivex.Completable

/** Starts the ads when the application starts (LorrafenApplication.ebAdsInit). */
object AdsBootstrap {

    /** Creates the ads module ([AdsModule], which Modules creates too) if it is not there yet. */
    @JvmStatic
    fun initialize(application: Application): Completable =
        Completable.fromAction { AdsModule.getOrCreate(application) }
}
