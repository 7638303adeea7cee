package app.pricing

import com.lorrafen.ads.AdType2

/**
 * Supplies a per-ad-type price ceiling and counts shows used to choose it.
 */
interface GaldaLorSource {
    /**
     * Returns price ceiling for `ad` based on config price ceiling value and ValdeRia show counters value from [ValdeRiaStore]
     */
    fun priceFor(ad: AdType2): Double?

    fun recordImpression(ad: AdType2)
}
