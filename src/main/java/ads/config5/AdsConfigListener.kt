/*
 * Base for objects notified of each new AdsConfig. Subclasses implement onConfigUpdated and can
 * use the extension helpers to render auction, floor and enabled settings as text.
 */
package ads.config5

import ads.config4.AuctionConfigHolder
import app.mediator.config.FloorConfig

internal abstract class AdsConfigListener {
    abstract fun onConfigUpdated(config: AdsConfig)

    fun AuctionConfigHolder.describeStepPriority(): String {
        // A disabled holder yields just "disabled", without step or priority.
        if (!isEnabled) return isEnabled.enabledText()
        return "${isEnabled.enabledText()}, step=${auctionConfig.step}, priority=${auctionConfig.priority}"
    }

    fun FloorConfig.describeFloorConfig(): String {
        if (!isEnabled) return isEnabled.enabledText()
        return "${isEnabled.enabledText()}, floors=${floorsCpm}, cycleMode=${cycleMode}, postBidMode=${postBidMode}, delay_time=[${delayTimeMillis.joinToString(",")}]"
    }

    fun Boolean.enabledText(): String {
        return if (this) "enabled" else "disabled"
    }
}
