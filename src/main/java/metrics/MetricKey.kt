package metrics

import storage.metric.ValueType

/**
 * Keys of the tracked metrics.
 */
sealed class MetricKey(open val key: String) {

    //region Interstitials

    /**
     * Interstitial revenue.
     */
    data object InterRevenue : MetricKey("int_revenue")

    /**
     * Interstitial impressions.
     */
    data object InterImpression : MetricKey("int_imp")

    /**
     * Interstitial no fill.
     */
    data object InterNoFill : MetricKey("int_nofill")

    /**
     * Interstitial cache revenue.
     */
    data object InterCacheRevenue : MetricKey("int_cache_revenue")

    /**
     * Interstitial cache count.
     */
    data object InterCacheCount : MetricKey("int_cache_count")

    /**
     * Interstitial history revenue.
     */
    data object InterHistoryRevenue : MetricKey("int_history_revenue")

    /**
     * Interstitial first revenue.
     */
    data object InterFirstRevenue : MetricKey("int_first_revenue")

    /**
     * Interstitial last ARR revenue.
     */
    data object InterLastArrRevenue : MetricKey("int_last_arr_revenue")
    //endregion

    //region Rewarded videos

    /**
     * Rewarded video revenue.
     */
    data object RewardedRevenue : MetricKey("rew_revenue")

    /**
     * Rewarded video impressions.
     */
    data object RewardedImpression : MetricKey("rew_imp")

    /**
     * Rewarded video cache revenue.
     */
    data object RewardedCacheRevenue : MetricKey("rew_cache_revenue")

    /**
     * Rewarded video cache count.
     */
    data object RewardedCacheCount : MetricKey("rew_cache_count")

    /**
     * Rewarded video history revenue.
     */
    data object RewardedHistoryRevenue : MetricKey("rew_history_revenue")
    //endregion

    //region Banners

    /**
     * Banner revenue.
     */
    data object BannerRevenue : MetricKey("ban_revenue")

    /**
     * Banner impressions.
     */
    data object BannerImpression : MetricKey("ban_imp")

    /**
     * Banner cache revenue.
     */
    data object BannerCacheRevenue : MetricKey("ban_cache_revenue")

    /**
     * Banner cache count.
     */
    data object BannerCacheCount : MetricKey("ban_cache_count")

    /**
     * Banner history revenue.
     */
    data object BannerHistoryRevenue : MetricKey("ban_history_revenue")
    //endregion

    data class ProductMetric(
        override val key: String,
        val type: ValueType
    ) : MetricKey(key)
}
