package interstitiallog

import logging.LogWrapper

/** The interstitial log of the ads module. */
object InterstitialLog : LogWrapper("InterstitialLog", "com.lorrafen.ads.interstitial")
