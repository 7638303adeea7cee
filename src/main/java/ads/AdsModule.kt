package ads

import android.app.Application
import android.content.Context
import app.consent2.ConsentManager
import app.consent4.AdNetworkConsentProvider
import app.utils.SingletonHolder
import com.lorrafen.ads.MediationSdkConfig
import fragmentation.FragmentRegistry

/**
 * The ads module that the program's start creates (Modules): the game's ads API, and the user's
 * consent passed on to each ad network present (com.lorrafen.ads.fragmentation), now and on every
 * change. The ads facade (com.lorrafen.ads.AdsManager) is not in the build yet, so the API runs
 * without it and shows no ad.
 */
class AdsModule(context: Context) {

    init {
        val application = context.applicationContext as Application
        AdsManager.init(application, null)
        AdNetworkConsentProvider(
            ConsentManager.getOrCreate(application),
            MediationSdkConfig.defaultMode,
            FragmentRegistry(application).fragments
        )
    }

    companion object : SingletonHolder<AdsModule, Context>(::AdsModule)
}
