/*
 * Declares a metrics JSON object and a method that sends a metrics map.
 */
package network2

interface MetricsReporter {

    val metrics: com.google.gson.JsonObject?

    fun sendMetrics(metrics: Map<*, *>?): Any?
}
