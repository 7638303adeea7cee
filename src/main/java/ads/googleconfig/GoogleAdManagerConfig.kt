package ads.googleconfig

import ads.config4.AdNetworkConfig

/**
 * Config of the Google Ad Manager network (Google Mobile Ads), whose SDK AdMobInitializer starts.
 */
interface GoogleAdManagerConfig : AdNetworkConfig
