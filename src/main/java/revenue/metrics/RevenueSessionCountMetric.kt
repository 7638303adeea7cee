/*
 * A revenue value provider that also reports an Int count as metric data.
 */
package revenue.metrics

import metrics.MetricData

interface RevenueSessionCountMetric : RevenueValueMetric {
    fun getCounts(): MetricData<Int>
}
