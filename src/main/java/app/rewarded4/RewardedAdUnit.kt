/*
 * The base type for rewarded ad sources. It fixes the ad type to REWARDED, the bid parameters to
 * RewardedBidParams and the result type to DefaultAdResult.
 */
package app.rewarded4

import ads.rewarded2.DefaultAdResult
import ads.units.AdUnit
import app.data.model.BaseBidAdapter
import com.lorrafen.ads.AdType
import app.time.Clock

abstract class RewardedAdUnit<AdUnitT, ProviderT : AdUnit<*>>(
    provider: ProviderT,
    clock: Clock,
) : BaseBidAdapter<RewardedBidParams, DefaultAdResult, AdUnitT, ProviderT>(AdType.REWARDED, provider, clock)
