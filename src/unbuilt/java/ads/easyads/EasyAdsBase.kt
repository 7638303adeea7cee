package ads.easyads

import logging.LogWrapper

/**
 * Logger sharing the EasyAds SDK name under its own tag.
 */
internal object EasyAdsBase : LogWrapper(
    tag = "EasyAdsBase",
    sdkName = "com.lorrafen.ads"
)
