package metrics

import revenue.metrics.PricedCountAllMetric as ConfigMetric
import revenue.metrics.CountFromStartMetric as ConsentMetric
import revenue.metrics.CountTotalMetric as CountMetric
import revenue.metrics.SessionCountAllMetric as CounterMetric
import revenue.metrics.CountDailyMetric as DailyMetric
import revenue.metrics.SessionRevenueHistoryMetric as DailyPurchaseMetric
import revenue.metrics.RevenueFirstSumMetric as EventMetric
import revenue.metrics.CountOnceMetric as ExperimentMetric
import revenue.metrics.SessionCountTotalMetric as FlagMetric
import revenue.metrics.CountLatestMetric as GaugeMetric
import revenue.metrics.RevenueHistoryDailyMetric as HistoryRevenueMetric
import revenue.metrics.PricedCountSessionMetric as InstallMetric
import revenue.metrics.RevenueHistoryTotalMetric as LiveMetric
import revenue.metrics.RevenueFirstDailyMetric as SessionRelayMetric
import revenue.metrics.DefaultRevenueLastArrMetric as SessionRelayStateMetric
import revenue.metrics.RevenueSumMetric as SessionRevenueMetric
import revenue.metrics.RevenueTotalMetric as TextMetric
import revenue.metrics.CountSessionMetric as TimerMetric
import android.content.SharedPreferences
import metrics.MetricKey

/**
 * The contract listing the available metrics.
 */
internal interface MetricsHub {
    /**
     * The repository of [MetricKey.BannerRevenue]
     */
    public val textRepository: TextMetric

    /**
     * The repository of [MetricKey.RewardedHistoryRevenue]
     */
    public val purchaseRepository: DailyPurchaseMetric

    /**
     * The repository of [MetricKey.BannerImpression]
     */
    public val counterRepository: CountMetric

    /**
     * The repository of [MetricKey.RewardedImpression]
     */
    public val gaugeRepository: GaugeMetric

    /**
     * The repository of [MetricKey.InterCacheCount]
     */
    public val userRepository: CounterMetric

    /**
     * The repository of [MetricKey.InterFirstRevenue]
     */
    public val relayRepository: SessionRelayMetric

    /**
     * The repository of [MetricKey.RewardedCacheCount]
     */
    public val experimentRepository: ExperimentMetric

    /**
     * The repository of [MetricKey.BannerHistoryRevenue]
     */
    public val adRepository: LiveMetric

    /**
     * The repository of [MetricKey.InterCacheRevenue]
     */
    public val networkRepository: DailyMetric

    /**
     * The repository of [MetricKey.BannerCacheCount]
     */
    public val consentRepository: ConsentMetric

    /**
     * The repository of [MetricKey.InterImpression]
     */
    public val timerRepository: TimerMetric

    /**
     * The repository of [MetricKey.RewardedRevenue]
     */
    public val eventRepository: EventMetric

    /**
     * The repository of [MetricKey.InterHistoryRevenue]
     */
    public val revenueRepository: HistoryRevenueMetric

    /**
     * The repository of [MetricKey.BannerCacheRevenue]
     */
    public val configRepository: ConfigMetric

    /**
     * The repository of [MetricKey.RewardedCacheRevenue]
     */
    public val installRepository: InstallMetric

    /**
     * The repository of [MetricKey.InterNoFill]
     */
    public val flagRepository: FlagMetric

    /**
     * The repository of [MetricKey.InterRevenue]
     */
    public val sessionRepository: SessionRevenueMetric

    /**
     * The repository of [MetricKey.InterLastArrRevenue]
     */
    public val relayStateRepository: SessionRelayStateMetric

    /**
     * Modify several metrics at once.
     * The metrics update is done in one commit.
     * @param block The metrics to modify.
     * Should call [SharedPreferences.Editor] directly.
     */
    public fun batchSet(block: (SharedPreferences.Editor) -> Unit)
}
