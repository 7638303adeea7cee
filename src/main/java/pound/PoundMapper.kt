package pound

import app.config2.PostBidPoundConfigDto
import app.util.math.toBooleanFlag
import bidding.config.PoundConfig
import bidding.config.PostBidPoundConfigImpl
import com.lorrafen.ads.AdNetwork

/**
 * The pound of a network's bid config; a value it lacks comes from [baseConfig] (the ad type's
 * section). Network names are looked up in [networkNames] first, then in the registry; unknown
 * names are dropped. No steps give one step of 0, no or an unknown mode a fixed step.
 */
fun PostBidPoundConfigDto.toPound(
    baseConfig: PostBidPoundConfigDto?,
    networkNames: Map<String, AdNetwork>,
): PostBidPoundConfigImpl {
    val names = networks?.takeIf { it.isNotEmpty() } ?: baseConfig?.networks.orEmpty()
    val mode = mode ?: baseConfig?.mode
    return PostBidPoundConfigImpl(
        networks = names.mapNotNullTo(LinkedHashSet()) { networkNames[it] ?: AdNetwork.fromString(it).takeIf { n -> n != AdNetwork.Unknown } },
        steps = steps?.takeIf { it.isNotEmpty() } ?: baseConfig?.steps?.takeIf { it.isNotEmpty() } ?: listOf(0.0),
        type = PoundConfig.PoundType.entries.find { it.value == mode } ?: PoundConfig.PoundType.Fixed,
        stopOnFill = (stopOnFill ?: baseConfig?.stopOnFill).toBooleanFlag(false),
    )
}
