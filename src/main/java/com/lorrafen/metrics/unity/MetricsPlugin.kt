/*
 * Static entry points that Unity calls by name, which is why @Keep and @JvmStatic keep each method
 * as a plain static. Each one passes its string arguments unchanged to the matching method on the
 * reporter from MetricsModule.FACTORY and parses nothing itself.
 */
package com.lorrafen.metrics.unity

import androidx.annotation.Keep
import metrics.MetricsModule

@Keep
@Suppress("unused")
object MetricsPlugin {

    @Keep
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        // The reporter is looked up through FACTORY on every call rather than cached in this
        // object.
        MetricsModule.FACTORY.requireValue().reporter
            .registerProductMetrics(metricsJson)
    }

    @Keep
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        MetricsModule.FACTORY.requireValue().reporter
            .incProductMetric(key, delta)
    }

    @Keep
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        MetricsModule.FACTORY.requireValue().reporter
            .setProductMetricValue(key, value)
    }

    @Keep
    @JvmStatic
    fun UnregisterMetric(key: String) {
        MetricsModule.FACTORY.requireValue().reporter
            .unregisterProductMetric(key)
    }

    @Keep
    @JvmStatic
    fun UpdateConfig() {
        MetricsModule.FACTORY.requireValue().reporter
            .updateConfig()
    }

    @Keep
    @JvmStatic
    fun ResetMetrics() {
        MetricsModule.FACTORY.requireValue().reporter
            .resetProductMetrics()
    }
}
