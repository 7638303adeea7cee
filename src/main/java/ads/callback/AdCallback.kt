package ads.callback

import ads.impressions.AdMobMediationImpressionData

/**
 * Callback for the impression checks of a loaded, failed and shown ad; the type parameters are not used by any
 * member.
 */
internal interface AdCallback<ID, BIP> {
    fun onAdLoaded(impression: Any?)

    fun onAdFailed(impression: AdMobMediationImpressionData)

    fun onAdShown(impression: AdMobMediationImpressionData)
}
