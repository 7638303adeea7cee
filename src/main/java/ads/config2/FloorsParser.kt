/*
 * Defines the contract for turning an AdsConfigDto into a MaxBiddingConfig, plus shared helpers
 * for subclasses. The helpers locate the mediator section, convert delays and floors, and build a
 * config from a multi-ad-unit block. Null lists and fields become empty lists, a single zero delay
 * or false flags.
 */
package ads.config2

import ads.config2.FloorsValidator.hasValidFloors
import app.ads.config2.BiddingConfig.BiddingMode
import app.ads.config2.MaxBiddingConfig
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto.MaxConfigDto.MediatorConfigDto
import app.config2.NetworksConfigDto.MaxConfigDto.MediatorConfigDto.MultiAdUnitConfig
import app.util.math.isWithinSeconds
import app.util.math.toBooleanFlag
import app.value.DoubleBox
import java.util.concurrent.TimeUnit

internal abstract class FloorsParser {
    abstract fun parseFloors(config: AdsConfigDto?): MaxBiddingConfig

    companion object {
        /**
         * Keeps the delays that pass isWithinSeconds(it, 0) and converts them from seconds to
         * milliseconds. A null list, or one where nothing passes, becomes [0]. For example, [2, 5]
         * with both kept gives [2000, 5000].
         */
        fun List<Long>?.toMillisList(): List<Long> {
            val result = this
                ?.filter { isWithinSeconds(it, 0) }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(0L)
            return result.map {
                TimeUnit.SECONDS.toMillis(it)
            }
        }

        /**
         * Drops floors below 0.01 and wraps the rest. For example, [0.0, 0.5] gives one DoubleBox
         * of 0.5, and null gives an empty list.
         */
        fun List<Double>?.toFloorPrices(): List<DoubleBox> {
            return this
                ?.filter { it >= 0.01 }
                ?.map { DoubleBox(it) }
                ?: emptyList()
        }

        fun MultiAdUnitConfig.buildFloorsConfig(
            waitTime: List<Long>?,
            adUnitId: String?
        ): MaxBiddingConfig {
            // Picks the BiddingMode whose value matches. An unknown value falls back to
            // CustomFloors.
            val mode = this.mode
                .let { modeValue ->
                    BiddingMode.entries.find { it.value == modeValue }
                } ?: FloorsValidator.customMode

            // Each mode requires its own fields. CustomFloors also needs every custom floor and
            // main floor to be at least 0.01, and a non-empty adUnitId, which is read only here.
            val eligibility = when (mode) {
                BiddingMode.MultiFloors -> {
                    this.multiFloorAdUnit?.isNotEmpty() == true
                            && this.customFloors?.isNotEmpty() == true
                }
                BiddingMode.AutoRefresh -> this.fixFloorAdUnits?.isNotEmpty() == true
                BiddingMode.CustomFloors2 -> {
                    this.customFloorsSteps?.isNotEmpty() == true
                            && this.multiFloorAdUnit?.isNotEmpty() == true
                }
                BiddingMode.CustomFloors -> {
                    this.multiFloorAdUnit?.isNotEmpty() == true
                            && customFloors?.hasValidFloors() == true
                            && mainFloors?.hasValidFloors() == true
                            && adUnitId?.isNotEmpty() == true
                }
            }

            // isMultiAdUnitsEnabled mirrors isEnabled.
            return MaxBiddingConfig(
                isEnabled = eligibility,
                mode = mode,
                biddingAdUnitId = this.multiFloorAdUnit.orEmpty(),
                floors = this.customFloors.toFloorPrices(),
                fixFloorAdUnits = this.fixFloorAdUnits.orEmpty(),
                isWaitBidding = this.waitBidding.toBooleanFlag(false),
                delayTimeBidding = waitTime.toMillisList(),
                isMultiAdUnitsEnabled = eligibility,
                floorsSteps = this.customFloorsSteps.orEmpty(),
                mainFloors = this.mainFloors.toFloorPrices(),
                isMainFallback = this.mainFallback.toBooleanFlag(false)
            )
        }

        /**
         * Returns null if any link from config to mediatorConfig is null.
         */
        fun getFloorsConfig(config: AdsConfigDto?): MediatorConfigDto? {
            return config?.networks?.maxConfig?.mediatorConfig
        }
    }
}
