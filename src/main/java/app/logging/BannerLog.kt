package app.logging

import logging.LogWrapper

/** The banner log of the ads module. */
object BannerLog : LogWrapper("BannerLog", "com.lorrafen.ads.banner")
