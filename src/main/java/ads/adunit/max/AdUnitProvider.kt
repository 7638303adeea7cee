package ads.adunit.max

import ads.adunit.AdUnit
import ads.max.AppLovinSdkAdapter
import app.adunit.AdUnitRole

/** The MAX banner's main ad unit, read from the wrapper's current MAX config at each load. */
internal class AdUnitProvider(private val sdk: AppLovinSdkAdapter) {
    fun getAdUnit(): AdUnit = AdUnit(sdk.config.maxConfig.bannerConfig.adUnitId, AdUnitRole.MAIN)
}
