package ads.config5

import ads.config4.AuctionConfigHolder
import app.mediator.config.FloorConfig

internal abstract class AdsConfigListener {
    abstract fun onConfigUpdated(config: AdsConfig)

    /**
     * Builds log text; disabled configs print only "disabled" and skip the auction details.
     */
    fun AuctionConfigHolder.description(): String {
        if (!isEnabled) return enabledText(isEnabled)
        return "${enabledText(isEnabled)}, step=${auctionConfig.step()}, priority=${auctionConfig.priority()}"
    }

    fun FloorConfig.description(): String {
        if (!isEnabled) return enabledText(isEnabled)
        // Example: floors=[1.0, 2.0], delayTime [100, 200] prints delay_time=[100,200].
        return "${enabledText(isEnabled)}, floors=${floors}, cycleMode=${cycleMode}, postBidMode=${postBidMode}, delay_time=[${delayTime.joinToString(",")}]"
    }

    private fun enabledText(enabled: Boolean): String {
        return if (enabled) "enabled" else "disabled"
    }
}
