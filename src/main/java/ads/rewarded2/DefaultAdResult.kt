package ads.rewarded2

/** The rewarded ad that bid adapters load and the controllers show. */
typealias DefaultAdResult = rewardedcore.Rewarded
