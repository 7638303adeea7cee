package storage.metric

import metrics.MetricData

/** A product metric's figures: one value, which triggers read as the real value. */
typealias ProductMetricData<R> = MetricData<R>

fun <R : Any> ProductMetricData(value: R): ProductMetricData<R> = MetricData(value, null, null)
