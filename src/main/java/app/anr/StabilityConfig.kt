/*
 * Holds the resolved ANR tracking flags, the ANR-killer settings and the PurposeGroup mode.
 */
package app.anr

data class StabilityConfig(
    val anrStackTraceEnabled: Boolean,
    val trackAnrInBackground: Boolean,
    val anrKillerConfig: AnrKillerConfig,
    val mode: PurposeGroup
)
