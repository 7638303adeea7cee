package ads

import android.app.Application
import app.consent2.ConsentManager
import app.consent4.AdNetworkConsentProvider
import com.lorrafen.ads.MediationSdkConfig
import fragmentation.FragmentRegistry
import io.reactivex.Completable

/** Starts the ads when the application starts (LorrafenApplication.ebAdsInit). */
object AdsBootstrap {

    /**
     * Creates the game's ads API and passes the user's consent on to each ad network present
     * (com.lorrafen.ads.fragmentation), now and on every change. The ads facade
     * (com.lorrafen.ads.AdsManager) is not in the build yet, so the API runs without it and shows
     * no ad.
     */
    @JvmStatic
    fun initialize(application: Application): Completable =
        Completable.fromAction {
            AdsManager.init(application, null)
            AdNetworkConsentProvider(
                ConsentManager.getOrCreate(application),
                MediationSdkConfig.defaultMode,
                FragmentRegistry(application).fragments
            )
        }
}
