package rewardedlog

import logging.LogWrapper

/** The rewarded log of the ads module. */
object RewardedLog : LogWrapper("RewardedLog", "com.lorrafen.ads.rewarded")
