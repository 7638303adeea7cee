/*
 * Records per-provider load attempts within one ad cycle and assembles them into a
 * ControllerAttemptData. Calls follow the order beginCycle, then startAttempt/finishAttempt pairs
 * keyed by AdConfig, then buildCycle. The attempts map holds started but unfinished providers,
 * while cycleBuilder collects the finished ones as AdProviderData entries.
 */
package app.cyvonor

import ads.model.AdProviderData
import ads.model.AdProviderData.AdProviderDataBuilder
import ads.model.ControllerAttemptData
import ads.model.ControllerAttemptData.ControllerAttemptDataBuilder
import app.impression.AdInfo
import app.impression.BidMediationType
import app.predict.PredictedAdSource
import app.reuse.AdReuseResult
import bidresult.CustomFloorData
import com.lorrafen.ads.AdConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import app.time.Clock
import java.util.logging.Level
import logging.LogWrapper

class ControllerAttemptTracker(
    private val config: AdType,
    private val clock: Clock,
    private val log: LogWrapper
) {
    /**
     * Keyed by provider, so at most one open attempt per provider exists; a second start replaces
     * the earlier builder after a warning.
     */
    private val attempts: MutableMap<AdConfig, AdProviderDataBuilder> = mutableMapOf()
    /**
     * Null outside a cycle. A finish then still closes the open attempt, but the null-safe add at
     * the end of finishAttempt records nothing.
     */
    private var cycleBuilder: ControllerAttemptDataBuilder? = null

    fun beginCycle(adCyclePropertiesHolder: PredictedAdSource) {
        cycleBuilder = ControllerAttemptDataBuilder(config, adCyclePropertiesHolder)
    }

    fun buildCycle(): ControllerAttemptData? {
        return cycleBuilder?.build()
            .also {
                attempts.clear()
                cycleBuilder = null
            }
    }

    /**
     * The start time can be passed in; otherwise it is the current system time, the same source
     * finishAttempt uses for the end time.
     */
    fun startAttempt(
        providerName: AdConfig,
        customFloor: CustomFloorData? = null,
        time: Long = System.currentTimeMillis()
    ) {
        log.log(Level.CONFIG) {
            "[ControllerAttemptTracker] ad provider ${providerName.name} start"
        }
        if (attempts.containsKey(providerName)) {
            log.log(Level.WARNING) {
                "[ControllerAttemptTracker] ad provider ${providerName.name} already started"
            }
        }
        attempts[providerName] = AdProviderDataBuilder(providerName).apply {
            startTimestamp = time
            this.customFloor = customFloor
        }
    }

    fun finishAttempt(
        providerName: AdConfig,
        adInfo: AdInfo? = null,
        failReason: String? = null,
        customFloor: CustomFloorData? = null,
        reuseResult: AdReuseResult<*>? = null,
        mediationType: BidMediationType? = null,
        mediationId: String? = null,
    ) {
        val attempt = attempts[providerName]

        // A finish without a matching start is logged and ignored, so nothing is added to the
        // cycle.
        if (attempt == null) {
            log.log(Level.WARNING) {
                "[ControllerAttemptTracker] ad provider ${providerName.name} was finished before starting"
            }
            return
        }

        attempt.endTimestamp = System.currentTimeMillis()

        if (reuseResult != null) {
            // A custom delta replaces the measured duration: with start 1000 and delta 250, the
            // end becomes 1250 whatever the current time is.
            reuseResult.customDelta?.let {
                attempt.endTimestamp = attempt.startTimestamp + it
            }
            attempt.reused = reuseResult.count
        }

        // Floor, mediation type and id given here override the start values only when they are
        // non-null.
        if (customFloor != null) {
            attempt.customFloor = customFloor
        }

        if (mediationType != null) {
            attempt.mediatorType = mediationType
        }

        if (mediationId != null) {
            attempt.medId = mediationId
        }

        // Each success with a known network overwrites the cycle's network, so it ends as the last
        // one reported.
        adInfo?.network?.let {
            cycleBuilder?.adNetwork = it
        }

        //fill success fields from AdInfo or add failure reason
        if (adInfo != null) {
            // A non-null AdInfo marks success and failReason is then ignored; a missing network is
            // stored as Unknown.
            attempt.isSuccess = true
            attempt.adNetwork = adInfo.network ?: AdNetwork.Unknown
            attempt.cpm = adInfo.price
            attempt.networkPlacement = adInfo.networkPlacement
            attempt.adSource = adInfo.adSource
            adInfo.adUnitId?.let {
                attempt.adUnit = it
            }

        } else {
            attempt.issue = failReason
        }


        //add attempt to cycle and remove unfinished attempt
        cycleBuilder?.adProvidersData?.add(
            AdProviderData(
                adProvider = attempt.adProvider,
                adNetwork = attempt.adNetwork,
                cpm = attempt.cpm,
                startTimestamp = attempt.startTimestamp,
                endTimestamp = attempt.endTimestamp,
                isSuccess = attempt.isSuccess,
                issue = attempt.issue,
                reused = attempt.reused,
                customFloor = attempt.customFloor,
                networkPlacement = attempt.networkPlacement,
                mediatorType = attempt.mediatorType,
                medId = attempt.medId,
                adSource = attempt.adSource,
                adUnit = attempt.adUnit
            )
        )

        // Removing the open entry lets the same provider start again in this cycle without the
        // duplicate warning.
        attempts.remove(providerName)
    }
}
