package maxbanner

import android.app.Activity
import ads.adunit.AdUnit
import ads.config4.AdUnitConfig
import ads.max.AppLovinSdkAdapter
import app.banner.BannerSizing
import app.banner3.BannerContainer
import app.logging.BannerLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The MAX banner views of one loader side (main or bidding) in the attached slot: the last view,
 * when free and of the asked ad unit, is loaded again, else a new one is made and put in the
 * slot. Clearing takes the view out of the slot and forgets the slot.
 */
internal class BannerViewPool(
    val tag: String,
    private val sdk: AppLovinSdkAdapter,
    factory: BannerSizing,
) {
    val bannerSizeController: BannerSizing = factory

    private var container: BannerContainer? = null
    private var view: MaxBannerView? = null

    fun setCurrentView(currentView: BannerContainer) {
        container = currentView
    }

    fun getCurrentView(): BannerContainer? = container

    /**
     * Null when no slot is attached (or its context is no activity) or the SDK is not up. The slot's views are
     * touched on the main thread (the mediator's loads run in the background).
     */
    suspend fun prepareBannerView(config: AdUnitConfig, adUnit: AdUnit): MaxBannerView? =
        withContext(Dispatchers.Main) { prepareOnMain(config, adUnit) }

    private suspend fun prepareOnMain(config: AdUnitConfig, adUnit: AdUnit): MaxBannerView? {
        val slot = container ?: return null
        val activity = slot.context as? Activity ?: return null
        if (!sdk.isInitialized) return null
        // A view a shown banner still holds stays in the slot until that banner is destroyed.
        view?.takeIf { !it.attached.get() }?.let {
            if (it.adUnit == adUnit) {
                it.attached.set(true)
                return it
            }
            it.clearBanner()
            slot.removeView(it)
        }
        BannerLog.logFine { "$tag new banner view for ${adUnit.id}" }
        return createMaxBannerView(activity, this, adUnit, config).also {
            it.attached.set(true)
            slot.addBannerView(it)
            view = it
        }
    }

    fun clear() {
        view?.let {
            it.clearBanner()
            container?.removeView(it)
        }
        view = null
        container = null
    }
}
