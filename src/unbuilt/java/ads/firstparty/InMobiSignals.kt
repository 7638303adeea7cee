/*
 * Pushes publisher signals derived from first-party metrics into the InMobi SDK. update clears
 * resetDone, builds the map from buildSignals and hands it to InMobiSdk. reset, inherited from
 * SignalProvider, calls resetPublisherSignals at most once per update cycle.
 */
package ads.firstparty

import ads.easyads.EasyAdsLogging
import app.firstparty2.MetricsFirstPartyData
import com.lorrafen.ads.AdType2
import com.inmobi.sdk.InMobiSdk
import java.util.Locale
import java.util.logging.Level

class InMobiSignals(private val data: MetricsFirstPartyData) : SignalProvider() {

    override fun update() {
        // Clearing the flag first lets the next reset() clear these signals again.
        resetDone.set(false)
        val signals = buildMap()
        EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] SET Publisher signals for INMOBI $signals" }
        InMobiSdk.PublisherSignals.putPublisherSignals(signals)
    }

    override fun resetSignals() {
        EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] RESET Publisher signals for INMOBI" }
        InMobiSdk.PublisherSignals.resetPublisherSignals()
    }

    override fun buildSignals(): Set<TypedKey<String, Any?>> {
        // Every key here is distinct, so none is lost to TypedKey's key-only equality, and setOf
        // keeps this order into the map.
        return setOf<TypedKey<String, Any?>>(
            TypedKey("i_dep_ban", data.getRemainingImpressions(AdType2.BANNER)),
            TypedKey("i_dep_int", data.getRemainingImpressions(AdType2.INTERSTITIAL)),
            TypedKey("i_dep_rew", data.getRemainingImpressions(AdType2.REWARDED)),
            TypedKey("s_dep_ban", data.getStoredImpressions(AdType2.BANNER)),
            TypedKey("s_dep_int", data.getStoredImpressions(AdType2.INTERSTITIAL)),
            TypedKey("s_dep_rew", data.getStoredImpressions(AdType2.REWARDED)),
            TypedKey(
                key = "ua_type",
                value = data.paidSource.takeIf {
                    // ua_type is paidSource when the lowercased network is in sources and
                    // paidSource is non-null; otherwise it is organicSource. Locale.ROOT keeps the
                    // lowercasing independent of the device locale. For example, network "Foo"
                    // becomes "foo" and is looked up in sources.
                    data.metricsRepository.network?.lowercase(Locale.ROOT) in data.sources
                } ?: data.organicSource
            ),
            TypedKey("abp_10_ban", data.averageRecentRevenue(AdType2.BANNER, addImpressionsCount = 10)),
            TypedKey("abp_5_ban", data.averageRecentRevenue(AdType2.BANNER, addImpressionsCount = 5)),
            TypedKey("abp_10_int", data.averageRecentRevenue(AdType2.INTERSTITIAL, addImpressionsCount = 10)),
            TypedKey("abp_5_int", data.averageRecentRevenue(AdType2.INTERSTITIAL, addImpressionsCount = 5)),
            TypedKey("abp_10_rew", data.averageRecentRevenue(AdType2.REWARDED, addImpressionsCount = 10)),
            TypedKey("abp_5_rew", data.averageRecentRevenue(AdType2.REWARDED, addImpressionsCount = 5)),
        )
    }
}
