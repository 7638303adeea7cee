package metrics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Metric interface.
 */
interface MetricProvider<T : Any> {

    /**
     * Metric id.
     */
    val id: MetricKey

    /**
     * [MutableStateFlow] holding the latest metric data.
     */
    val stateFlow: MutableStateFlow<MetricData<T>>

    /**
     * Get current metric information.
     */
    fun getMetricData(): MetricData<T>

}
