/*
 * Reuses ODCAdapter and only selects the VelsavioCustom ad network when constructed.
 */
package com.applovin.mediation.adapters

import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork

@Keep
class VelsavioMediationAdapterS(sdk: AppLovinSdk) : ODCAdapter(sdk) {
    init {
        adNetwork = AdNetwork.VelsavioCustom
    }
}
