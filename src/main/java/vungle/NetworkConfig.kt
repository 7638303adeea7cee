package vungle

import ads.config4.AdNetworkConfig
import ads.config4.Readiness

/**
 * Represents base Vungle network config.
 */
interface NetworkConfig : AdNetworkConfig, Readiness
