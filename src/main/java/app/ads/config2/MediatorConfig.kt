/*
 * Extends AdUnitConfig with a string map of pre-bid banner settings.
 */
package app.ads.config2

import ads.config4.AdUnitConfig

interface MediatorConfig : AdUnitConfig {

    val preBidBannerConfig: Map<String, String>

}
