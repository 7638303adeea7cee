package metrics

import revenue.metrics.PricedCountAllMetric
import revenue.metrics.CountFromStartMetric
import revenue.metrics.CountTotalMetric
import revenue.metrics.SessionCountAllMetric
import revenue.metrics.CountDailyMetric
import revenue.metrics.SessionRevenueHistoryMetric
import revenue.metrics.RevenueFirstSumMetric
import revenue.metrics.CountOnceMetric
import revenue.metrics.SessionCountTotalMetric
import revenue.metrics.CountLatestMetric
import revenue.metrics.RevenueHistoryDailyMetric
import revenue.metrics.PricedCountSessionMetric
import revenue.metrics.RevenueHistoryTotalMetric
import revenue.metrics.RevenueFirstDailyMetric
import revenue.metrics.DefaultRevenueLastArrMetric
import revenue.metrics.RevenueSumMetric
import revenue.metrics.RevenueTotalMetric
import revenue.metrics.CountSessionMetric
import android.content.SharedPreferences
import metrics.MetricKey

/**
 * The contract listing the available metrics.
 */
internal interface MetricsHub {
    /**
     * The repository of [MetricKey.BannerRevenue]
     */
    public val textRepository: RevenueTotalMetric

    /**
     * The repository of [MetricKey.RewardedHistoryRevenue]
     */
    public val purchaseRepository: SessionRevenueHistoryMetric

    /**
     * The repository of [MetricKey.BannerImpression]
     */
    public val counterRepository: CountTotalMetric

    /**
     * The repository of [MetricKey.RewardedImpression]
     */
    public val gaugeRepository: CountLatestMetric

    /**
     * The repository of [MetricKey.InterCacheCount]
     */
    public val userRepository: SessionCountAllMetric

    /**
     * The repository of [MetricKey.InterFirstRevenue]
     */
    public val relayRepository: RevenueFirstDailyMetric

    /**
     * The repository of [MetricKey.RewardedCacheCount]
     */
    public val experimentRepository: CountOnceMetric

    /**
     * The repository of [MetricKey.BannerHistoryRevenue]
     */
    public val adRepository: RevenueHistoryTotalMetric

    /**
     * The repository of [MetricKey.InterCacheRevenue]
     */
    public val networkRepository: CountDailyMetric

    /**
     * The repository of [MetricKey.BannerCacheCount]
     */
    public val consentRepository: CountFromStartMetric

    /**
     * The repository of [MetricKey.InterImpression]
     */
    public val timerRepository: CountSessionMetric

    /**
     * The repository of [MetricKey.RewardedRevenue]
     */
    public val eventRepository: RevenueFirstSumMetric

    /**
     * The repository of [MetricKey.InterHistoryRevenue]
     */
    public val revenueRepository: RevenueHistoryDailyMetric

    /**
     * The repository of [MetricKey.BannerCacheRevenue]
     */
    public val configRepository: PricedCountAllMetric

    /**
     * The repository of [MetricKey.RewardedCacheRevenue]
     */
    public val installRepository: PricedCountSessionMetric

    /**
     * The repository of [MetricKey.InterNoFill]
     */
    public val flagRepository: SessionCountTotalMetric

    /**
     * The repository of [MetricKey.InterRevenue]
     */
    public val sessionRepository: RevenueSumMetric

    /**
     * The repository of [MetricKey.InterLastArrRevenue]
     */
    public val relayStateRepository: DefaultRevenueLastArrMetric

    /**
     * Modify several metrics at once.
     * The metrics update is done in one commit.
     * @param block The metrics to modify.
     * Should call [SharedPreferences.Editor] directly.
     */
    public fun batchSet(block: (SharedPreferences.Editor) -> Unit)
}
