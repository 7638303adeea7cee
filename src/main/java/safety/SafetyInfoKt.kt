/*
 * Builds a SafetyInfoImpl from any AdInfo2, turning nullable text fields into empty strings. The
 * subtype decides the extra network data. AdUnitInfo supplies both a network name and an ad
 * source. MelveLixAdInfo2 supplies ironSourceName but no ad source. Every other type gets empty
 * strings for both.
 */
package safety

import ads.max.AdUnitInfo
import ads.mediation.melvelix.MelveLixAdInfo2
import app.impression.AdInfo2

/**
 * Branches are tried top to bottom, so a type matching both AdUnitInfo and MelveLixAdInfo2 takes
 * the AdUnitInfo branch.
 */
internal fun AdInfo2.toSafetyInfo(): SafetyInfoImpl = when (this) {
    is AdUnitInfo -> SafetyInfoImpl(
        id = id,
        adType = adTypeName,
        creativeId = creativeId.orEmpty(),
        adNetwork = network,
        networkString = networkName,
        adSource = adSource.orEmpty(),
        networkPlacement = networkPlacement.orEmpty(),
        monetizationType = mediatorType,
        medId = medId
    )
    is MelveLixAdInfo2 -> SafetyInfoImpl(
        id = id,
        adType = adTypeName,
        creativeId = creativeId.orEmpty(),
        adNetwork = network,
        networkString = ironSourceName.orEmpty(),
        adSource = "",
        networkPlacement = networkPlacement.orEmpty(),
        monetizationType = mediatorType,
        medId = medId
    )
    else -> SafetyInfoImpl(
        id = id,
        adType = adTypeName,
        creativeId = creativeId.orEmpty(),
        adNetwork = network,
        networkString = "",
        adSource = "",
        networkPlacement = networkPlacement.orEmpty(),
        monetizationType = mediatorType,
        medId = medId
    )
}
