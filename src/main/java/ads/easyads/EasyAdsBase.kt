/*
 * Defines a named logger object whose adsLog property returns the object itself.
 */
package ads.easyads

import logging.LogWrapper

internal object EasyAdsBase : LogWrapper(
    name = "EasyAdsBase",
    packageName = "com.lorrafen.ads"
) {
    val adsLog: LogWrapper get() = this
}
