package ads.amazon

import com.lorrafen.ads.AdType

/**
 * Configuration of one Amazon ad type: whether it is enabled, the associated slot UUID,
 * the relative [AdType] and the tMax value.
 */
data class AmazonAdTypeConfigImpl(
    val isEnabled: Boolean,
    val slotUuid: String,
    val adType: AdType,
    val tMax: Int,
)
