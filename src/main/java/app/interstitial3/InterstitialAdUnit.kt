/*
 * Named log wrapper; EASY_INTER is one shared instance, a static field for Java callers.
 */
package app.interstitial3

import logging.LogWrapper

class InterstitialAdUnit(name: String, packageName: String) :
    LogWrapper(name, packageName) {
    companion object {
        @JvmField
        val EASY_INTER = InterstitialAdUnit("EasyInter", "com.lorrafen.ads.interstitial")
    }
}
