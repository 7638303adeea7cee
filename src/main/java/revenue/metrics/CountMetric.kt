/*
 * Marks a metric provider whose value is an Int count.
 */
package revenue.metrics

import metrics.MetricProvider

interface CountMetric : MetricProvider<Int>
