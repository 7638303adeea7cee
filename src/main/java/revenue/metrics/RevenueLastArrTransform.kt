/*
 * Wraps RevenueLastArrMetric.buildValues as a function from a stored list to metric data, so the
 * result and its logging match the metric's own output.
 */
package revenue.metrics

import app.value.DoubleBox
import metrics.MetricData

internal class RevenueLastArrTransform constructor(private val metric: RevenueLastArrMetric) :
    (List<Double>) -> MetricData<List<DoubleBox>> {

    override fun invoke(value: List<Double>): MetricData<List<DoubleBox>> = metric.buildValues(value)
}
