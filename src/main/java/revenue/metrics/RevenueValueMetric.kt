/*
 * Type for providers whose metric value is a DoubleBox revenue amount.
 */
package revenue.metrics

import app.value.DoubleBox
import metrics.MetricProvider

interface RevenueValueMetric : MetricProvider<DoubleBox> {
}
