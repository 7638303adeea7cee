/*
 * Base for interstitial network adapters: it fixes the shared bid adapter to the INTERSTITIAL
 * type, interstitial bid params and InterstitialAd results, and leaves the ad unit type open.
 */
package interstitial3

import app.data.model.BaseBidAdapter
import app.interstitial.InterstitialAd
import com.lorrafen.ads.AdType
import ads.units.AdUnit
import app.time.Clock

internal abstract class BaseInterstitialProvider<AdUnitT, ProviderT : AdUnit<*>>(
    provider: ProviderT,
    clock: Clock
) : InterstitialProvider, BaseBidAdapter<InterstitialBidParams, InterstitialAd, AdUnitT, ProviderT>(
    AdType.INTERSTITIAL,
    provider,
    clock
)
