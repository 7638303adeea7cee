/*
 * Builds interstitial ad requests on the shared full-screen request classes. The nested builder
 * holds an AdPlacementConfig and turns it into InterstitialRequestParameters when parameters are
 * created. Its build wraps those parameters in an InterstitialAdRequest. The deprecated paths fill
 * the config from interstitial defaults or from a content type.
 */
package io.bidmachine.interstitial

import io.bidmachine.AdContentType
import io.bidmachine.AdFormat
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdRequest
import io.bidmachine.AdRequestParameters
import io.bidmachine.FullScreenAdRequest
import io.bidmachine.FullScreenAdRequestParameters

class InterstitialAdRequest : FullScreenAdRequest<InterstitialAdRequest> {

    constructor(adRequestParameters: FullScreenAdRequestParameters) : super(
        adRequestParameters
    )

    class InterstitialRequestBuilder : FullScreenRequestBuilder {

        @Deprecated("3.5.0")
        constructor() : super(AdPlacementConfig.interstitialBuilder().build())

        constructor(adPlacementConfig: AdPlacementConfig) : super(adPlacementConfig)

        @Deprecated("3.5.0")
        override fun setAdContentType(adContentType: AdContentType): FullScreenRequestBuilder {
            // Replaces the config with a copy rebuilt for an interstitial format of the given
            // content type, and returns this so calls can be chained.
            adPlacementConfig =
                adPlacementConfig.newBuilder(AdFormat.createInterstitial(adContentType)).build()
            return this
        }

        override fun build(adRequestParameters: AdRequestParameters): AdRequest {
            // The cast expects the parameters made by createAdRequestParameters, and any other
            // AdRequestParameters subtype throws ClassCastException.
            return InterstitialAdRequest(adRequestParameters as FullScreenAdRequestParameters)
        }

        override fun createAdRequestParameters(): AdRequestParameters {
            return InterstitialRequestParameters(adPlacementConfig)
        }
    }
}
