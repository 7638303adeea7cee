/*
 * Type for providers of a DoubleBox list, implemented by BaseRevenueFirstMetric.
 */
package revenue.metrics

import app.value.DoubleBox
import metrics.MetricProvider

interface RevenueFirstSessionMetric : MetricProvider<List<DoubleBox>>
