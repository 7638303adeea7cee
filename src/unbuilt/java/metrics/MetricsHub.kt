package metrics

import adsmetrics.ConfigMetric
import adsmetrics.ConsentMetric
import adsmetrics.CountMetric
import adsmetrics.CounterMetric
import adsmetrics.DailyMetric
import adsmetrics.DailyPurchaseMetric
import adsmetrics.EventMetric
import adsmetrics.ExperimentMetric
import adsmetrics.FlagMetric
import adsmetrics.GaugeMetric
import adsmetrics.HistoryRevenueMetric
import adsmetrics.InstallMetric
import adsmetrics.LiveMetric
import adsmetrics.SessionRelayMetric
import adsmetrics.SessionRelayStateMetric
import adsmetrics.SessionRevenueMetric
import adsmetrics.TextMetric
import adsmetrics.TimerMetric
import android.content.SharedPreferences
import metrics.MetricKey

/**
 * The contract listing the available metrics.
 */
public interface MetricsHub {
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
