package sdk

import logging.LogWrapper

/** Log of the ad SDKs' own messages. */
object SdkLogging : LogWrapper("AdSdk", "com.lorrafen.ads.sdk")
