/*
 * Holds the isInterMlEnabled flag read from config.
 */
package ml

data class MlConfig(
    val isInterMlEnabled: Boolean,
)
