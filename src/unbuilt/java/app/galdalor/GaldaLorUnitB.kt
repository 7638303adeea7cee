package app.galdalor

import com.lorrafen.ads.AdType2

/**
 * Adds nothing to GaldaLorAdUnit; all arguments pass through unchanged.
 */
class GaldaLorUnitB(
    adType: AdType2,
    defaultLongValue: Long,
    defaultDoubleValue: Double,
    floorPrice: Double,
) : GaldaLorAdUnit(
    adType,
    defaultLongValue,
    defaultDoubleValue,
    floorPrice,
)
