/*
 * Declares one shared LogWrapper instance for banners, with namespace "EasyBanner".
 */
package banner

import logging.LogWrapper

internal class BannerType(namespace: String, id: String) :
    LogWrapper(namespace, id) {

    companion object {
        @JvmField
        val easyBanner = BannerType("EasyBanner", "com.lorrafen.ads.banner")
    }
}
