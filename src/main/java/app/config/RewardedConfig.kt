package app.config

/** The rewarded video's config in the ads config: the ad format's config ([RewardedConfigImpl]). */
typealias RewardedConfig = app.auction.AdConfig2
