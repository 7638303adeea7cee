package network2

/**
 * Exposes the current metrics object and a way to send a map of metrics.
 */
interface MetricsReporter {

    val metrics: com.google.gson.k?

    fun sendMetrics(metrics: Map<*, *>?): Any?
}
