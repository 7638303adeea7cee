/*
 * The two outcomes a config request can return: a new body with its eTag, or no change.
 */
package app.config.request

sealed class ConfigResult {
    data object NotModified : ConfigResult()
    data class Success(val config: String, val eTag: String) : ConfigResult()
}
