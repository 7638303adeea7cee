package adslog

import logging.LogWrapper

/** The log of the ad networks' consent and set-up calls. */
object AdNetworkLog : LogWrapper("AdNetwork", "com.lorrafen.ads.network")
