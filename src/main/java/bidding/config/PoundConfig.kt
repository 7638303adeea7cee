package bidding.config

import com.lorrafen.ads.AdNetwork

/**
 * Post-bid "pound": the price steps tried one after another for the [networks], each added as a
 * fixed amount or as a percent ([type]); [stopOnFill] ends the steps at the first fill.
 */
interface PoundConfig {
    val networks: Set<AdNetwork>
    val steps: List<Double>
    val type: PoundType
    val stopOnFill: Boolean

    /** A pound runs only when a step moves the price (the default pound is the one step 0: the first price alone). */
    val isActive: Boolean get() = steps.any { it != 0.0 }

    /** How a step raises the price; [value] is the mode number in the config. */
    enum class PoundType(val value: Int) {
        Fixed(0),
        Percent(1),
    }
}

/** The pound config under the name the auction configs use. */
typealias PostBidPoundConfig = PoundConfig
