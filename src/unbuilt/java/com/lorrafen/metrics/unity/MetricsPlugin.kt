package com.lorrafen.metrics.unity

import androidx.annotation.Keep
import metrics.MetricsModule

@Keep
@Suppress("unused")
object MetricsPlugin {

    @Keep
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        MetricsModule.getInstance().getProductMetricsApi()
            .registerProductMetrics(metricsJson)
    }

    @Keep
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        MetricsModule.getInstance().getProductMetricsApi()
            .incProductMetric(key, delta)
    }

    @Keep
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        MetricsModule.getInstance().getProductMetricsApi()
            .setProductMetricValue(key, value)
    }

    @Keep
    @JvmStatic
    fun UnregisterMetric(key: String) {
        MetricsModule.getInstance().getProductMetricsApi()
            .unregisterProductMetric(key)
    }

    @Keep
    @JvmStatic
    fun UpdateConfig() {
        MetricsModule.getInstance().getProductMetricsApi()
            .updateConfig()
    }

    @Keep
    @JvmStatic
    fun ResetMetrics() {
        MetricsModule.getInstance().getProductMetricsApi()
            .resetProductMetrics()
    }
}
