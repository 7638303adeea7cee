package ads.callback

import ads.impressions.AdMobImpressionData

/**
 * Callback for ad load, impression and click events; the type parameters are not used by any
 * member.
 */
interface AdCallback<ID, BIP> {
    fun onAdLoaded(ad: Any)

    fun onAdImpression(impressionData: AdMobImpressionData)

    fun onAdClicked(impressionData: AdMobImpressionData)
}
