/*
 * Turns MAX waterfall info into the app's WaterfallInfo report. Networks that were never attempted
 * are dropped. Each remaining attempt gets a resolved network name, a placement, a success flag
 * and its latency. When the waterfall info is null, the report has an empty attempt list.
 */
package ads.max

import app.impression.ImpressionId
import app.waterfall.WaterfallInfo
import app.waterfall.WaterfallNetworkAttempt
import app.value.DoubleBox
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

internal object WaterfallMapper {

    @JvmStatic
    fun toWaterfallReport(
        waterfallInfo: MaxAdWaterfallInfo?,
        impressionId: ImpressionId,
        adType: AdType,
        mediatorAdUnit: String? = null,
        customFloor: CustomFloorData? = null
    ): WaterfallInfo {
        // MAX revenue is per impression, so multiplying by 1000 gives CPM; for example, 0.002
        // becomes 2.0. Without a loaded ad the value is 0.0, and every attempt carries this
        // winning CPM rather than its own.
        val winningRevenueCPM = waterfallInfo?.loadedAd?.run { revenue * 1000.0 } ?: 0.0

        val networkAttempts = waterfallInfo?.networkResponses
            ?.filter { it.adLoadState != MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED }
            ?.map { response ->
                val rawNetworkName = response.mediatedNetwork.name
                    .ifEmpty {
                        // An empty mediated network name falls back to the network_name
                        // credential, or to an empty string.
                        response.credentials.getString("network_name") ?: ""
                    }

                // A name that maps to Unknown is dropped here, so the raw name is reported
                // instead.
                val adNetworkName = AdNetworkMapper.toAdNetwork(rawNetworkName).takeIf {
                    it != AdNetwork.Unknown
                }?.networkName

                val count = adNetworkName ?: rawNetworkName

                // A missing placement_id becomes an empty string rather than null.
                val placement = response.credentials.getString("placement_id") ?: ""

                WaterfallNetworkAttempt(
                    networkName = count,
                    networkPlacement = placement,
                    price = DoubleBox(winningRevenueCPM),
                    isSuccess = response.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                    delta = response.latencyMillis
                )
            } ?: emptyList()

        return WaterfallInfo(
            impressionId = impressionId,
            adType = adType,
            mediatorAdUnit = mediatorAdUnit,
            networkAttempts = networkAttempts,
            customFloor = customFloor
        )
    }
}
