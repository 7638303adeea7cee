package app.ads.config2

import ads.config4.AdUnitConfig

/** The MAX banner's ad unit config (on/off, ad unit id, multi ad unit placements). */
interface ApplovinBaseConfig : AdUnitConfig
