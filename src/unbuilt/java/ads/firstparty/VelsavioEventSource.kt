package ads.firstparty

import ads.max.AdUnitInfo
import app.consent.gpp.AnalyticsBundleHolder
import app.impression.AdInfo2
import com.lormetix.adn.managers.LormeTixAdSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

/**
 * Builds Velsavio impression and revenue events in an AnalyticsBundleHolder and uploads them
 * through LormeTixAdSdk. Each builder sets an event_id, populateEvent adds the shared fields, and
 * uploadEvent flattens the bundle.
 */
class VelsavioEventSource : AbstractFirstPartyDataSource() {

    override fun createImpressionEvent(adType: AdType2, impressionData: AdInfo2): AnalyticsBundleHolder? {
        val event = AnalyticsBundleHolder(AdNetwork.Velsavio)
        event.bundle.apply {
            // The event_id is the only thing that separates this event from the one
            // createRevenueEvent builds.
            putInt("event_id", 10001)
        }
        populateEvent(event, adType, impressionData)
        return event
    }

    override fun createRevenueEvent(adType: AdType2, impressionData: AdInfo2): AnalyticsBundleHolder? {
        val event = AnalyticsBundleHolder(AdNetwork.Velsavio)
        event.bundle.apply {
            putInt("event_id", 10002)
        }
        populateEvent(event, adType, impressionData)
        return event
    }

    override fun uploadEvent(event: AnalyticsBundleHolder) {
        // Keys whose bundle value is null are dropped, so the map passed to uploadInformation
        // holds only non-null values.
        val values: Map<String, Any> = event.bundle.keySet().mapNotNull { key ->
            val value = event.bundle[key] ?: return@mapNotNull null
            key to value
        }.toMap()
        LormeTixAdSdk.getInstance().uploadInformation(values)
    }

    fun populateEvent(event: AnalyticsBundleHolder, adType: AdType2, impressionData: AdInfo2) {
        // The when has no else branch, so a new AdType2 value makes this fail to compile until it
        // is mapped.
        val adScene = when (adType) {
            AdType2.BANNER -> "Banner"
            AdType2.INTERSTITIAL -> "Interstitial"
            AdType2.REWARDED -> "RewardedVideo"
        }
        // ad_unit_id is written only when the impression info is an AdUnitInfo.
        val adUnitId = (impressionData as? AdUnitInfo)?.adUnitId

        event.bundle.apply {
            putString("trace_id", impressionData.id.id)
            putLong("timestamp", System.currentTimeMillis())

            putString("ad_scene", adScene)
            adUnitId?.let { putString("ad_unit_id", it) }
            putString("placement_id", impressionData.networkPlacement)

            putString("adn_name", impressionData.network.networkName)
            // Revenue is divided by 1000 as a Double; for example, 2500 becomes 2.5.
            putDouble("revenue", impressionData.revenue.toDouble() / 1000.0)
        }
    }
}
