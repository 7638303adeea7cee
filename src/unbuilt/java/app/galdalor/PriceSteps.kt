/*
 * Assembles a post-bid pound config by taking each field from the first config, then from the
 * fallback, then from a built-in default.
 */
package app.galdalor

import com.lorrafen.ads.AdNetwork

import app.config2.PostBidPoundConfigDto
import app.util.math.RangeUtils
import bidding.config.PoundConfig
import bidding.config.PostBidPoundConfigImpl

object PriceSteps {

    private val defaultSteps: List<Double> = listOf(0.0)

    private val defaultStepType: PoundConfig.StepType = PoundConfig.StepType.PriceStep

    fun buildPriceSteps(
        firstConfig: PostBidPoundConfigDto?,
        fallbackConfig: PostBidPoundConfigDto?,
        customNetworks: Set<AdNetwork>,
    ): PostBidPoundConfigImpl {
        return PostBidPoundConfigImpl(
            networks = customNetworks,
            priceSteps = firstConfig?.steps?.takeIf { it.isNotEmpty() } ?: fallbackConfig?.steps?.takeIf {
                it.isNotEmpty()
            } ?: defaultSteps,
            stepType = PoundConfig.StepType.values().find {
                it.value == (firstConfig?.mode ?: fallbackConfig?.mode)
            } ?: defaultStepType,
            stopOnFill = RangeUtils.toBooleanFlag(false, firstConfig?.stopOnFill ?: fallbackConfig?.stopOnFill),
        )
    }
}
