/*
 * Declares the six string-based product metric operations that MetricsPlugin forwards under the
 * same names.
 */
package com.lorrafen.metrics.unity

interface ProductMetricsApi {
    fun registerProductMetrics(metricsJson: String)

    fun incProductMetric(key: String, delta: String)

    fun setProductMetricValue(key: String, value: String)

    fun unregisterProductMetric(key: String)

    fun updateConfig()

    fun resetProductMetrics()
}
