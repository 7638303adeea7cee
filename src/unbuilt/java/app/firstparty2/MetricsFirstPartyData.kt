/*
 * Extends the base store with per-type impression counts captured at snapshot time, and uses
 * MetricsHubApi to derive figures since that snapshot. These figures are the average revenue over
 * the most recent impressions, the new impressions since the snapshot, and the impressions for the
 * current session. The baseline counts live in the shared preferences, so clearSnapshot resets
 * them along with the base snapshot.
 */
package app.firstparty2

import android.content.Context
import androidx.sqlite.db.framework.f_2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import app.session2.SessionProvider
import metrics.MetricsHubApi
import attribution2.ConsentState
import ads.firstparty.Resettable

/**
 * First party data logic for InMobi.
 */
internal class MetricsFirstPartyData(
    context: Context,
    private val consentState: ConsentState,
    private val metricsRepositoryApi: MetricsHubApi,
    sessionTracker: SessionProvider
) : FirstPartyDataBase(AdNetwork.InMobi, context, sessionTracker) {

    /**
     * Attribution sources that are not paid.
     */
    private val sources =
        setOf("organic", "unattributed", "crosspromoads", "untrusted devices")
    private val paidSource = "paid"
    private val organicSource = "organic"

    /**
     * Number of banner impressions at snapshot time.
     */
    private val bannerImpressions = prefs.getInteger(0, "banner_impressions")

    /**
     * Number of inter impressions at snapshot time.
     */
    private val interImpressions = prefs.getInteger(0, "inter_impressions")

    /**
     * Number of rewarded impressions at snapshot time.
     */
    private val rewardedImpressions = prefs.getInteger(0, "rewarded_impressions")

    override val sessionData: Resettable by lazy(f_2(this, 1) as () -> Resettable)

    /**
     * The base call saves the time and session id first; each type's current impression counter
     * then becomes the baseline for getStoredImpressions.
     */
    override fun makeSnapshot() {
        super.makeSnapshot()

        bannerImpressions.set(metricsRepositoryApi.bannerImpressionsMetric().current().value)
        interImpressions.set(metricsRepositoryApi.interImpressionsMetric().current().value)
        rewardedImpressions.set(metricsRepositoryApi.rewardedImpressionsMetric().current().value)
    }

    /**
     * Calculates average revenue of the last [numberOfImpressions] impressions made since the snapshot,
     * or 0 if there are fewer of them.
     */
    fun averageRecentRevenue(adType: AdType, numberOfImpressions: Int): Double {
        val enabledAt = firstPartyDataEnabledAt.get()
        var average = 0.0
        // Without a snapshot time the result stays 0.0.
        if (enabledAt != null) {
            val metric = when (adType) {
                AdType.BANNER -> metricsRepositoryApi.bannerRevenueMetric()
                AdType.INTERSTITIAL -> metricsRepositoryApi.interRevenueMetric()
                AdType.REWARDED -> metricsRepositoryApi.rewardedRevenueMetric()
            }
            // Keeps records stamped at or after the snapshot time, then the last
            // numberOfImpressions of those.
            val lastRecords = metric.current().value
                .filter { it.timestamp >= enabledAt }
                .takeLast(numberOfImpressions)
            // Averages only when exactly the requested count is available: asking for 5 with 3
            // records since the snapshot gives 0.0, and asking for 0 also gives 0.0.
            if (lastRecords.isNotEmpty() && lastRecords.size == numberOfImpressions) {
                for (record in lastRecords) {
                    // Each revenue is divided by 1000; for example, revenues 2000 and 4000 give (2
                    // + 4) / 2 = 3.0.
                    average += record.revenue / 1000.0
                }
                average /= lastRecords.size.toDouble()
            }
        }
        return average
    }

    fun getStoredImpressions(adType: AdType): Int {
        val impressions: Int
        val storedImpressions: Int
        when (adType) {
            AdType.BANNER -> {
                impressions = metricsRepositoryApi.bannerImpressionsMetric().current().value
                storedImpressions = bannerImpressions.get()
            }
            AdType.INTERSTITIAL -> {
                impressions = metricsRepositoryApi.interImpressionsMetric().current().value
                storedImpressions = interImpressions.get()
            }
            AdType.REWARDED -> {
                impressions = metricsRepositoryApi.rewardedImpressionsMetric().current().value
                storedImpressions = rewardedImpressions.get()
            }
        }
        // New impressions since the snapshot are clamped at 0 when the counter is below the
        // baseline; for example, current 12 and stored 5 give 7.
        val newImpressions = impressions - storedImpressions
        return if (newImpressions < 0) 0 else newImpressions
    }

    fun getRemainingImpressions(adType: AdType): Int {
        // In the snapshot's own session, this counts impressions since the snapshot.
        if (sessionTracker.getSession().id == initialSessionId.get()) {
            return getStoredImpressions(adType)
        }
        val metric = when (adType) {
            AdType.BANNER -> metricsRepositoryApi.bannerImpressionsMetric()
            AdType.INTERSTITIAL -> metricsRepositoryApi.interImpressionsMetric()
            AdType.REWARDED -> metricsRepositoryApi.rewardedImpressionsMetric()
        }
        // In any other session it uses the metric's per-session count, or 0 when that is null.
        return metric.current().sessionValue ?: 0
    }
}
