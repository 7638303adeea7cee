/*
 * Combines a network's auction settings with a readiness flag in one type.
 */
package app.velsavio

import ads.config4.AdNetworkConfig
import ads.config4.Readiness

interface VelsavioConfig : AdNetworkConfig, Readiness
