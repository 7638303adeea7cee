/*
 * Pushes first-party revenue signals into the Vungle SDK. update clears resetDone, sets total
 * earnings, then writes each built signal as trimmed text custom data. reset clears all Vungle
 * first-party data at most once per update cycle.
 */
package ads.firstparty

import ads.easyads.EasyAdsLogging
import ads.network.totalBidPrice
import app.firstparty2.FirstPartyData
import com.vungle.ads.VungleAds
import java.util.LinkedHashSet
import java.util.logging.Level

class LiftOffSignals(private val data: FirstPartyData) : SignalProvider() {

    override fun update() {
        resetDone.set(false)
        val revenue = VungleAds.firstPartyData.revenue

        // The earning sent is totalBidPrice minus the stored totalEarning, as a Float; for
        // example, 12.5 - 2.5 gives 10.0.
        val totalEarning = (totalBidPrice(data.metricsRepository) - data.totalEarning.get()).toFloat()
        EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] LiftOff set param total_earnings_usd = $totalEarning" }
        revenue.setTotalEarningsUsd(totalEarning)

        buildMap().forEach { (key, value) ->
            VungleAds.firstPartyData.customData.put(key, value.toString().trim())
            EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] LiftOff set param $key = $value" }
        }
    }

    override fun resetSignals() {
        VungleAds.firstPartyData.clearAll()
        EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] RESET Publisher signals for LIFTOFF" }
    }

    override fun buildSignals(): Set<TypedKey<String, Any?>> {
        val signals = LinkedHashSet<TypedKey<String, Any?>>()
        // Each signal is added only when getRevenue returns non-null, so the set, and the custom
        // data written from it, may be empty.
        data.getRevenue(dayPeriod = 7)?.let {
            signals.add(TypedKey(key = "17d_iaa_rev_x1000_total", value = it.toFloat()))
        }
        data.getRevenue(dayPeriod = 30)?.let {
            signals.add(TypedKey(key = "130d_iaa_rev_x1000_total", value = it.toFloat()))
        }
        return signals.toSet()
    }
}
