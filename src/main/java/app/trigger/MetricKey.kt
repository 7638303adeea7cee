package app.trigger

/**
 * The name of a trigger's metric and the keys under which its figures are sent (lifetime, session,
 * session relay; null: that figure is not sent).
 */
sealed class MetricKey(
    val name: String,
    val totalKey: String?,
    val valueKey: String?,
    val nanosKey: String?,
) {
    /** A metric that the product registered; only its value is sent, under its id. */
    data class ProductTriggerId(val id: String) : MetricKey(id, id, null, null)
}
