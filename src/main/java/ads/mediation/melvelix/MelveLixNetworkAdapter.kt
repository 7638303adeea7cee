/*
 * Starts the mediator SDK with the configured app key and passes Amazon bid results to it for a
 * given ad format. The init callback registers impression tracking, which reports revenue through
 * the revenueTracker this adapter exposes. sendBidData turns a successful bid response into a JSON
 * object keyed by ad format and hands it to the mediator as APS network data. A failed response
 * sends nothing.
 */
package ads.mediation.melvelix

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import app.ads.mediation.MelveLixConfig
import app.init.AdEnvironment
import app.revenue.AdRevenueTracker
import com.amazon.device.ads.SDKUtilities
import com.lorrafen.ads.AdNetwork
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import app.ads.amazon.AdResponse2
import org.json.JSONObject

internal class MelveLixNetworkAdapter(
    val revenueTracker: AdRevenueTracker,
    initialConfig: MelveLixConfig,
    adEnvironment: AdEnvironment
) : BaseAdNetworkWrapper<MelveLixConfig>(
    adNetwork = AdNetwork.MelveLix,
    initialConfig = initialConfig,
    di = adEnvironment
) {

    init {
        // The initial config goes through onConfigUpdated at construction, so the work that method
        // does is in place before startInit is called.
        onConfigUpdated(initialConfig)
    }

    override fun startInit(
        successAction: InitSuccessAction,
        failureHandler: InitFailureHandler
    ) {
        val initRequest = LevelPlayInitRequest
            .Builder(config.appKey)
            .build()
        val initListener = LevelSourceInitCallback(
            adapter = this,
            successCallback = successAction,
            failureCallback = failureHandler
        )
        LevelPlay.init(
            context,
            initRequest,
            initListener
        )
    }

    fun sendBidData(
        melveLixAdType: IronSourceAds.AdFormat,
        slotUUID: String,
        adResponse: AdResponse2
    ) {
        return when (adResponse) {
            is AdResponse2.Fail -> {
                // No bid to pass on
            }
            is AdResponse2.Success -> {
                val networkData = JSONObject()
                val apsNetworkData = SDKUtilities.getBidInfo(adResponse.adResponse)
                val apsNetworkPricePoint = SDKUtilities.getPricePoint(adResponse.adResponse)
                val apsNetworkUuid = slotUUID
                val apsJson = JSONObject().apply {
                    put("bidInfo", apsNetworkData)
                    put("pricePointEncoded", apsNetworkPricePoint)
                    put("uuid", apsNetworkUuid)
                    // Only banners carry a size, taken from the first ad in the response; with
                    // org.json, putting a null value leaves that key out.
                    if (melveLixAdType == IronSourceAds.AdFormat.BANNER) {
                        put("width", adResponse.adResponse.dtbAds[0]?.width)
                        put("height", adResponse.adResponse.dtbAds[0]?.height)
                    }
                }
                // Example: for a banner, networkData becomes one entry named after the format's
                // string form, holding bidInfo, pricePointEncoded, uuid, width and height.
                networkData.put(melveLixAdType.toString(), apsJson)

                LevelPlay.setNetworkData("APS", networkData)
            }
        }
    }
}
