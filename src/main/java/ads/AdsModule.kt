package ads

import android.app.Application
import android.content.Context
import ads.config5.AdsConfigManager
import ads.config5.AdsConfigManagerImpl
import app.consent2.ConsentManager
import app.consent4.AdNetworkConsentProvider
import app.utils.SingletonHolder
import config.Config
import com.lorrafen.ads.MediationSdkConfig
import fragmentation.FragmentRegistry

/**
 * The ads module that the program's start creates (Modules): the ads config manager (the ads
 * config from each config update), the ads facade
 * (com.lorrafen.ads.AdsManager, which starts the ads in the background), the game's ads API over
 * it, and the user's consent passed on to each ad network present (com.lorrafen.ads.fragmentation),
 * now and on every change.
 */
class AdsModule(context: Context) {

    init {
        val application = context.applicationContext as Application
        // made before the facade so that it follows the start's first config request
        if (AdsConfigManager.value == null) AdsConfigManager.value = AdsConfigManagerImpl(Config.getOrCreate(application))
        AdsManager.init(application, com.lorrafen.ads.AdsManager.getOrCreate(application))
        AdNetworkConsentProvider(
            ConsentManager.getOrCreate(application),
            MediationSdkConfig.defaultMode,
            FragmentRegistry(application).fragments
        )
    }

    companion object : SingletonHolder<AdsModule, Context>(::AdsModule)
}
