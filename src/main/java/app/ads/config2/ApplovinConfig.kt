package app.ads.config2

import ads.config4.AdNetworkConfig

/** The AppLovin SDK's own section of the ads config: the AppLovin network and the ad types it may serve. */
interface ApplovinConfig : AdNetworkConfig
