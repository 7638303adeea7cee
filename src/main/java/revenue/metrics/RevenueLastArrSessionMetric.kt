/*
 * Type for providers of a DoubleBox list, implemented by RevenueLastArrMetric.
 */
package revenue.metrics

import app.value.DoubleBox
import metrics.MetricProvider

interface RevenueLastArrSessionMetric : MetricProvider<List<DoubleBox>>
