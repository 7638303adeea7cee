/*
 * Type for providers of revenue history records, implemented by BaseRevenueHistoryMetric.
 */
package revenue.metrics

import metrics.MetricProvider

interface RevenueHistorySessionMetric : MetricProvider<List<RevenueHistoryRecord>>
