package ads.quality

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.lorrafen.ads.AdType2

/**
 * Holds the reporter that hands the revenue of each AdMob paid event to the ironSource Ad Quality
 * SDK; it is made on first use.
 */
internal object AdQualityHolder {

    val reporter: Lazy<AdQualityRevenueReporter> = lazy { AdQualityRevenueReporter(IronSourceAdQuality.getInstance()) }
}

/**
 * Sends one paid event's revenue, in USD, as AdMob's custom mediation revenue of its ad format.
 */
internal class AdQualityRevenueReporter(private val adQuality: IronSourceAdQuality) {

    fun reportRevenue(adType: AdType2, revenue: Double) {
        val type = when (adType) {
            AdType2.BANNER -> ISAdQualityAdType.BANNER
            AdType2.INTERSTITIAL -> ISAdQualityAdType.INTERSTITIAL
            AdType2.REWARDED -> ISAdQualityAdType.REWARDED_VIDEO
        }
        adQuality.sendCustomMediationRevenue(
            ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.ADMOB)
                .setAdType(type)
                .setRevenue(revenue)
                .build()
        )
    }
}
