/*
 * Converts a MaxAd from the AppLovin SDK into the app's impression record and writes that record
 * into analytics events. fromMaxAd reads extra ad values describing a matryoshka network. When
 * that network name has text, it replaces the outer network and auction ID and selects the
 * waterfall mediation type. Revenue is stored per thousand. The adapter type is resolved from an
 * ad value or from the network. fillAnalytics later adds these fields to the base event data.
 */
package ads.max

import android.os.Bundle
import app.impression.AdSourceInfo
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import app.impression.ImpressionId
import app.value.DoubleBox
import app.viewbinding.hasText
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.analytics.event.Event
import java.util.logging.Level
import ads.easyads.EasyAdsBase
import ads.easyads.EasyAdsLogging

internal class MaxWrapperAd(
    val adType: AdType2,
    id: ImpressionId,
    createdAt: Long,
    timeout: Long,
    override val adUnitId: String?,
    creativeId: String?,
    priceValue: Double,
    priceAccuracy: DoubleBox?,
    auctionId: String?,
    internal val placement: String?,
    network: AdNetwork,
    override val networkName: String,
    adSourceId: String?,
    val adapterType: AdapterType,
    val customFloor: CustomFloorData,
    val customData: String?,
    val matryoshkaAdUnit: String?,
    bidMediationType: BidMediationType?,
    bundle: Bundle,
) : AdUnitInfo, BaseAdInfo(
    adType = adType,
    id = id,
    priceValue = priceValue,
    revenue = priceAccuracy,
    createdAt = createdAt,
    timeout = timeout,
    network = network,
    networkPlacement = auctionId,
    creativeId = creativeId,
    adSource = adSourceId,
    defaultMediatorType = bidMediationType,
    extras = bundle,
) {

    /**
     * Exposes customData under this name and is not derived from adUnitId.
     */
    val adUnitId2: String?
        get() = customData

    override val medId: String?
        get() = matryoshkaAdUnit

    /**
     * Base fields go first. networkName is added only when the network maps to AdNetwork.Unknown,
     * so unmapped names still reach analytics.
     */
    override fun fillAnalytics(builder: Event.Builder) {
        super.fillAnalytics(builder)
        builder.putInt(adapterType.value, key = "adapter_type")
        if (network == AdNetwork.Unknown) {
            builder.putValue(networkName, key = "networkName")
        }
        customFloor.onEvent(builder)
        fillMediationParams(builder)
    }

    companion object MaxWrapperAdFactory {
        fun fromMaxAd(
            ad: MaxAd,
            adType: AdType2,
            id: ImpressionId,
            createdAt: Long,
            timeout: Long,
            customFloor: CustomFloorData,
            customData: String?,
            mediationBundle: Bundle?,
        ): MaxWrapperAd {
            // These extra values describe a nested network. Each may be null and is used only
            // where the branches below pick it.
            val matryoshkaAdUnitId = ad.getAdValue("matryoshkaAdUnit")
            val matryoshkaNetworkName = ad.waterfallNetworkName
            val matryoshkaAdapter = ad.getAdValue("matryoshkaAdapter")
            val matryoshkaPlacement = ad.getAdValue("matryoshkaNetworkPlacement")
            val matryoshka = AdSourceInfo.AdNetworkMapper.lookup(matryoshkaNetworkName, matryoshkaAdapter)

            // Throws IllegalStateException when MAX gives no network name, so no wrapper is built
            // for such an ad.
            val networkName = checkNotNull(ad.networkName)
            val originalAdNetwork = AdNetworkMapper.toAdNetwork(networkName)

            // Any value other than a case-insensitive "true", including null, counts as not
            // bidding.
            val isBiddingAd = ad.getAdValue("isBiddingAd")?.toBoolean() == true
            val isAdMobNetwork = originalAdNetwork == AdNetwork.AdMob
                    || originalAdNetwork == AdNetwork.AdMobNative

            val isGamNetwork = originalAdNetwork == AdNetwork.GoogleAdManager
                    || originalAdNetwork == AdNetwork.GoogleAdManagerNative

            // Example: a bidding AdMob ad gives ApplovinMAXBiddingMediation even with a matryoshka
            // name. A non-bidding GAM ad with a matryoshka name gives the GAM waterfall type. A
            // bidding non-AdMob ad without one gives null.
            val bidMediationType =
                if (isBiddingAd && isAdMobNetwork) {
                    BidMediationType.ApplovinMAXBiddingMediation
                } else if (hasText(matryoshkaNetworkName)) {
                    if (isAdMobNetwork) {
                        BidMediationType.AdmobMediationApplovinMAXWaterfallMediation
                    } else if (isGamNetwork) {
                        BidMediationType.GoogleAdManagerMediationApplovinMAXWaterfallMediation
                    } else {
                        null
                    }
                } else {
                    null
                }

            val adUnitId = ad.adUnitId
            val creativeId = ad.creativeId

            // Revenue is scaled per thousand, so 0.0025 becomes 2.5. A negative revenue is scaled
            // too, e.g. -1.0 gives -1000.0, while priceAccuracy becomes null for it.
            val priceValue = ad.revenue * 1000
            val priceAccuracy =
                ad.revenue
                    .takeUnless { it < 0.0 }
                    ?.run { 1000.0 * this }
                    ?.let { DoubleBox(it) }

            // The mapped nested network replaces the outer one, while networkName below keeps the
            // outer MAX name.
            val network = if (hasText(matryoshkaNetworkName)) {
                AdSourceInfo.AdNetworkMapper.toAdNetwork(matryoshka)
            } else {
                originalAdNetwork
            }
            val placement = ad.placement

            // Same condition as network: matryoshka ads report their own placement, and other ads
            // use MaxAdUtils.
            val auctionId =
                if (hasText(matryoshkaNetworkName)) {
                    matryoshkaPlacement
                } else {
                    MaxAdUtils.getPricePointOrPlacement(ad)
                }
            val adSourceId = MaxAdUtils.getAdSource(ad)

            val adapterTypeOrNull = ad.adapterType
            // The fallback uses originalAdNetwork, not the nested network. It runs both when the
            // ad value is missing and when the value names no enum constant.
            val adapterType = if (adapterTypeOrNull == null) {
                when (originalAdNetwork) {
                    AdNetwork.PubNativeCustom,
                    AdNetwork.BidMachineCustom ->
                        AdapterType.CUSTOM

                    // These eight custom networks count as MAX copies.
                    AdNetwork.TikTokCustom,
                    AdNetwork.OguryCustom,
                    AdNetwork.MiterixCustom,
                    AdNetwork.InMobiCustom,
                    AdNetwork.VungleCustom,
                    AdNetwork.IronSourceCustom,
                    AdNetwork.MintegralCustom,
                    AdNetwork.SmaatoCustom ->
                        AdapterType.MAX_COPY

                    // Amazon is logged at SEVERE and then treated as CUSTOM.
                    AdNetwork.Amazon -> {
                        EasyAdsBase.log(Level.SEVERE) { "Trying to map Amazon adapter type" }
                        AdapterType.CUSTOM
                    }

                    else ->
                        AdapterType.MAX_DEFAULT
                }
            } else {
                adapterTypeOrNull
            }

            // matryoshkaAdUnit falls back to the MAX ad unit when the nested value is null or
            // empty, and a null mediation bundle becomes an empty Bundle.
            return MaxWrapperAd(
                adType = adType,
                id = id,
                adUnitId = adUnitId,
                createdAt = createdAt,
                timeout = timeout,
                priceValue = priceValue,
                priceAccuracy = priceAccuracy,
                creativeId = creativeId,
                auctionId = auctionId,
                adSourceId = adSourceId,
                network = network,
                networkName = networkName,
                placement = placement,
                adapterType = adapterType,
                customFloor = customFloor,
                customData = customData,
                matryoshkaAdUnit = matryoshkaAdUnitId?.takeIf { it.isNotEmpty() } ?: ad.adUnitId,
                bidMediationType = bidMediationType,
                bundle = mediationBundle ?: Bundle()
            )
        }

        private val MaxAd.adapterType: AdapterType?
            get() {
                val adapterStr = getAdValue("ad_adapter_type")
                // Matches enum names exactly, so case differences or a null value yield null after
                // a warning.
                val adapterType = AdapterType.values().find { it.name == adapterStr }
                if (adapterType == null) {
                    EasyAdsLogging.log(Level.WARNING) { "Can't get AdapterType from string: $adapterStr" }
                }
                return adapterType
            }

        private val MaxAd.waterfallNetworkName: String?
            get() {
                return getAdValue("matryoshkaNetwork")
            }
    }
}
