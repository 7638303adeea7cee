package metrics

/**
 * Metric data stored inside StateFlow as value.
 * @param realValue metric value in real-time.
 * @param session real-time value minus the value taken at the last session change.
 * @param sessionRelay real-time value minus the stored session value, null without session storage.
 */
data class MetricData<out T : Any>(
    val realValue: T,
    val session: T?,
    val sessionRelay: T?
)
