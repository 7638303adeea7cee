/*
 * Builds the InMobi bid configuration for one ad type and bid kind from the app's ads settings.
 * Subclasses choose which Double-keyed table of string placement ids to read through
 * getPriceTable. buildResult converts that table into a map keyed by DoubleBox and asks the
 * inherited eligibility check whether bidding should load. It then packs the map, the auction
 * config from createBid and that flag into an InMobiBidConfigImpl. The ad network is fixed to
 * InMobi for every subclass.
 */
package ads.prebid

import ads.config4.AdUnitConfig
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.MapCheckedBidStrategy
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import inmobi.config.InMobiBidConfig
import inmobi.config.InMobiBidConfigImpl
import java.util.SortedMap
import java.util.TreeMap

abstract class AbstractPriceProvider(final override val adType: AdType2) : MapCheckedBidStrategy<InMobiBidConfig>() {
    final override val adNetwork: AdNetwork = AdNetwork.InMobi

    abstract fun getPriceTable(
        settings: AdsConfigDto?,
        bidType: BidType
    ): SortedMap<Double, String>?

    fun buildResult(
        settings: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): InMobiBidConfig {
        // Entries whose placement id is not a number are skipped
        val sortedMap = TreeMap<DoubleBox, Long>()
        // A null table leaves the map empty, and that empty map still goes to isEligible and into
        // the result. Example: entries 1.5 to "123" and 2.0 to "x" yield one entry, DoubleBox(1.5)
        // to 123.
        getPriceTable(settings, bidType)?.forEach { (k, value) ->
            val placementId = value.toLongOrNull()
            if (placementId != null) {
                sortedMap[DoubleBox(k)] = placementId
            }
        }

        val shouldLoadBid = isEligible(
            bidType = bidType,
            adsConfig = settings,
            mediatorConfig = mediatorConfig,
            map = sortedMap
        )

        return InMobiBidConfigImpl(
            placementIds = sortedMap,
            auctionConfig = createBid(
                settings,
                settings.findPriceSet(bidType),
                adType,
                bidType
            ),
            isEnabled = shouldLoadBid
        )
    }

    companion object {
        /**
         * PRE_BID and POST_BID each select their own InMobi section; a null anywhere along the
         * chain, including null settings, yields null.
         */
        fun AdsConfigDto?.findPriceSet(type: BidType): NetworksConfigDto.InMobiConfigDto.BidConfigDto? {
            return when (type) {
                BidType.PRE_BID -> this?.networks?.inMobiConfig?.preBidConfig
                BidType.POST_BID -> this?.networks?.inMobiConfig?.postBidConfig
            }
        }
    }
}
