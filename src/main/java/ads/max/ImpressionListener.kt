/*
 * Lets MAX ads report each impression, with optional banner details, to the wrapper.
 */
package ads.max

import adinit.AdWrapper
import app.banner.BannerInfoProvider

internal interface ImpressionListener :
    AdWrapper<AppLovinSdkAdapter.WrapperConfig> {
    fun onImpression(
        ad: MaxWrapperAd,
        bannerInfoProvider: BannerInfoProvider?,
    )
}
