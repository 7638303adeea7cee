package ads.max.interstitial

import ads.amazon.AmazonAdTypeConfigImpl
import app.ads.amazon.AdRequest2
import app.ads.amazon.AdResponse2
import app.ads.amazon.AmazonAdFormat
import kotlinx.coroutines.withTimeoutOrNull
import log.Logger

/**
 * The Amazon APS bid that goes with a MAX interstitial request as a local extra: one request
 * for the config's interstitial slot through the APS wrapper, within the slot's tMax.
 */
internal open class AmazonMediatorLoader(
    val adRequest: AdRequest2,
    private val tag: String,
) {

    /** The APS slot this loader bids for, read at each load. */
    open val amperSettings: AmazonAdTypeConfigImpl
        get() = adRequest.config.interstitialConfig

    open val format: AmazonAdFormat = AmazonAdFormat.INTERSTITIAL

    /** Null when the interstitial slot is off or has no id, or no answer came within tMax. */
    suspend fun load(): AdResponse2? {
        val slot = amperSettings
        if (!slot.isEnabled || slot.slotUuid.isBlank()) {
            Logger.d { "$tag load bid skipped: disabled" }
            return null
        }
        return withTimeoutOrNull(slot.tMax.toLong()) {
            adRequest.loadBid(format, slot.slotUuid) as AdResponse2
        }
    }
}
