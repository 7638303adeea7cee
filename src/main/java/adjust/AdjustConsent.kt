/*
 * A "1"/"0" pair sent as Google DMA options; it is compared to skip repeated sends.
 */
package adjust

internal data class AdjustConsent(
    val eeaValue: String,
    val consentValue: String,
)
