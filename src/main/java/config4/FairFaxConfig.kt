/*
 * Immutable settings: an enable flag, batch thresholds, event lifetime, payload size limit and
 * included parameter names.
 */
package config4

internal data class FairFaxConfig(
    val isEnabled: Boolean,
    val batchTimeThreshold: Int,
    val batchThreshold: Int,
    val eventLifetimeDays: Int,
    val maxPayloadSizeBytes: Int,
    val includedParams: Set<String>,
)
