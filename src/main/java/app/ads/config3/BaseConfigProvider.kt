/*
 * Turns the nullable remote ads config DTO and the mediator network config into a
 * MediatorConfigImpl, with subclasses supplying the per-ad-type fields through the abstract
 * getters and open hooks. buildConfig reads those getters, clamps the timeout and step percent
 * with the app.util.math helpers, and hands the custom-floor part to buildCycleConfig.
 * buildCycleConfig checks isBlocked first, then maps the DTO's mode codes, falling back to
 * DefaultPolicies for unknown or missing codes. It turns custom floors off when the DTO leaves no
 * usable floor list.
 */
package app.ads.config3

import ads.config4.MediatorAdNetworkConfig
import ads.config5.MultiPlacementConfig
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import app.mediator.config.CustomFloorConfigImpl
import app.mediator.config.FloorConfig
import app.mediator.config.MediatorConfigImpl
import app.util.math.coerceDecimalInRange
import app.util.math.coerceLongInRange
import app.util.math.isWithinSeconds
import app.util.math.toBooleanFlag
import java.util.concurrent.TimeUnit

internal abstract class BaseConfigProvider : ConfigProvider  {

    abstract fun isEnabled(adsConfigDto: AdsConfigDto?, adsConfig: MediatorAdNetworkConfig): Boolean

    abstract fun isBlocked(adsConfig: MediatorAdNetworkConfig): Boolean

    abstract fun getTimeoutMillis(adsConfigDto: AdsConfigDto?): Long?

    abstract fun getBidPolicy(adsConfigDto: AdsConfigDto?): CustomFloorConfigDto?

    abstract fun getFloorPrice(adsConfigDto: AdsConfigDto?): Double?

    open fun getNetworkConfig(adsConfig: MediatorAdNetworkConfig): MultiPlacementConfig = MultiPlacementConfig.EMPTY

    open fun getRequestAmount(adsConfigDto: AdsConfigDto?): Int? = null

    fun buildConfig(adsConfigDto: AdsConfigDto?, adsConfig: MediatorAdNetworkConfig): MediatorConfigImpl {
        // The clamped value also decides timeoutEnabled below: only a result above 0 turns the
        // timeout on.
        val timeout = getTimeoutMillis(adsConfigDto).coerceLongInRange(TimeUnit.MILLISECONDS, 0L, 0L)
        // The network comes from the mediator config, not the DTO, while multiPlacementConfig
        // comes from the subclass hook getNetworkConfig.
        val networkConfig = adsConfig.networkConfig

        // mediatorReuse negates the request-amount flag, which is read with default true.
        return MediatorConfigImpl(
            isEnabled = isEnabled(adsConfigDto, adsConfig),
            mediatorAdNetwork = networkConfig,
            mediatorReuse = !getRequestAmount(adsConfigDto).toBooleanFlag(default = true),
            timeoutMillis = timeout,
            timeoutEnabled = timeout > 0L,
            customFloorsConfig = buildCycleConfig(getBidPolicy(adsConfigDto), adsConfig),
            stepPercent = getFloorPrice(adsConfigDto).coerceDecimalInRange(),
            multiPlacementConfig = getNetworkConfig(adsConfig)
        )
    }

    fun buildCycleConfig(
        customFloorConfigDto: CustomFloorConfigDto?,
        adsConfig: MediatorAdNetworkConfig
    ): CustomFloorConfigImpl {
        //Custom floors are blocked in bidding mode.
        if (isBlocked(adsConfig)) {
            // The blocked case ignores the DTO entirely: custom floors are disabled, the default
            // policies are used, the floor list is empty and there is a single zero delay.
            return CustomFloorConfigImpl(
                false, DefaultPolicies.defaultCycle, DefaultPolicies.defaultFloorPolicy,
                emptyList(), listOf(0L)
            )
        }

        // A missing enabled flag means disabled, and the final flag also needs a non-empty floor
        // list.
        val enabled = customFloorConfigDto?.enabled.toBooleanFlag(false)

        // cycleMode takes precedence over endCycle when both are set; both hold the same mode
        // codes.
        val endCycle = customFloorConfigDto?.cycleMode ?: customFloorConfigDto?.endCycle

        // Codes 0, 1 and 2 map to modes; null or any other code, such as 5, falls back to
        // defaultCycle.
        val cycleMode = when (endCycle) {
            0 -> FloorConfig.CycleMode.FullCycleRepeat
            1 -> FloorConfig.CycleMode.EndCycle
            2 -> FloorConfig.CycleMode.CustomFloorsOnly
            else -> null
        } ?: DefaultPolicies.defaultCycle

        // pbMode uses the same pattern: null or an unknown code gives defaultFloorPolicy.
        val floorPolicy = when (customFloorConfigDto?.pbMode) {
            0 -> FloorConfig.PostBidMode.NoPostBid
            1 -> FloorConfig.PostBidMode.Always
            2 -> FloorConfig.PostBidMode.LastCustomFloorOnly
            else -> null
        } ?: DefaultPolicies.defaultFloorPolicy

        val configuredFloor = customFloorConfigDto?.floorSetup
        // One floor below 0.01 discards the whole list rather than just that entry; valid lists
        // are sorted descending, e.g. [0.1, 0.5] becomes [0.5, 0.1] (the floors are tried from the highest).
        val floorSetupCpm = when {
            configuredFloor.isNullOrEmpty() -> emptyList()
            configuredFloor.all { it >= 0.01 } -> configuredFloor.sortedWith(reverseOrder())
            else -> emptyList()
        }

        // Delays rejected by isWithinSeconds are dropped; a missing list, or one where every entry
        // is rejected, becomes [0].
        val delaysSeconds = customFloorConfigDto?.delayTime
            ?.filter { isWithinSeconds(it, 0L) }
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(0L)

        // Delays are converted from seconds to milliseconds, so [0, 3] becomes [0, 3000].
        return CustomFloorConfigImpl(
            enabled && floorSetupCpm.isNotEmpty(),
            cycleMode,
            floorPolicy,
            floorSetupCpm,
            delaysSeconds.map { TimeUnit.SECONDS.toMillis(it) }
        )
    }
}
