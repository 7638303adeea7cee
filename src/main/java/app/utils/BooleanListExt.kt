package app.utils

/**
 * The one value the flags share: true when every flag is true (or there are none), false when
 * every flag is false, null when they differ (a partial choice). A null flag counts as false.
 */
fun Iterable<Boolean?>.all(): Boolean? {
    val values = map { it == true }.toSet()
    return if (values.size > 1) null else values.firstOrNull() ?: true
}
