/*
 * Tracks the current ad and, when mediator reuse is enabled in the config, parks the replaced
 * mediator ad in reusableAd so createReuseResult can hand it out again with a rising count. setAd
 * drives the flow: replacing an ad either parks the old mediator ad or destroys it, then
 * subscribes the callback to the new ad's states unless skipped. clear destroys the parked ad and
 * resets the count and side data.
 */
package app.reuse

import app.auction.AdConfig2
import app.impression.BidMediationType
import app.auction.AdModel
import bidresult.CustomFloorData
import app.waterfall.WaterfallInfo
import logging.LogWrapper
import java.util.logging.Level

internal class LoadedAdCache<Ad : AdModel>(
    var config: AdConfig2,
    val log: LogWrapper,
    val callback: (Ad, count: Int) -> Unit
) {

    /**
     * The previous mediator ad kept for reuse; only setAd fills it and clear destroys it.
     */
    var reusableAd: Ad? = null
    private var reuseCount = 0
    var currentAd: Ad? = null
    var waterfallInfo: WaterfallInfo? = null
    var customFloorData: CustomFloorData? = null
    var adUnitName: String? = null
    /**
     * Wall-clock millis when reusableAd was last parked; clear does not reset it.
     */
    private var startTimestamp: Long = 0

    fun clear() {
        reusableAd?.destroy()
        reusableAd = null
        reuseCount = 0
        waterfallInfo = null
        customFloorData = null
    }

    fun setAd(ad: Ad?, skipCallback: Boolean) {
        // Setting the same instance again does nothing, so it gets no second subscription.
        if (currentAd == ad) {
            return
        }
        // Null input: a mediator current ad also wipes the reuse state through clear, and the
        // current ad is destroyed either way.
        if (ad == null) {
            currentAd?.let { oldValue ->
                if (oldValue.isMediator()) {
                    clear()
                }
            }
            currentAd?.destroy()
            currentAd = null
            return
        }
        val oldValue = currentAd
        val reuseEnabled = config.mediatorConfig.isReuseEnabled
        oldValue?.let {
            if (reuseEnabled && it.isMediator()) {
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "Mediator reuse is enabled, keeping previous ad instance")
                }
                reusableAd = it
                startTimestamp = System.currentTimeMillis()
            } else {
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "Mediator reuse is disabled or previous ad is not mediator ad - destroying it: ${it.impressionData().network}"
                    )
                }
                it.destroy()
            }
        }
        currentAd = ad
        if (!skipCallback) {
            // Each new ad gets a subscriber of its every state (a state flow would drop the reward
            // between shown and closed); it is not disposed here when the ad is replaced.
            ad.getStateFlow().subscribe { count ->
                callback(ad, count)
            }
        }
    }

    /** A mediator ad: one the mediator's waterfall or bidding picked, not a pre/post-bid win. */
    private fun Ad.isMediator(): Boolean =
        bidInfo.mediatorType.let { it != null && it !in BidMediationType.typesWithoutMedId }

    /**
     * With reuse enabled and an ad parked, each call increments reuseCount, so the first call
     * gives count 1 and the next gives 2; otherwise it returns null and the count stays as it is.
     */
    fun createReuseResult(): AdReuseResult<Ad>? {
        return if (config.mediatorConfig.isReuseEnabled) {
            reusableAd?.let {
                reuseCount += 1
                AdReuseResult(
                    ad = it,
                    count = reuseCount,
                    startTimestamp = startTimestamp,
                    customDelta = 0L,
                    waterfallInfo = waterfallInfo,
                    customFloorData = customFloorData
                )
            }
        } else null
    }
}
