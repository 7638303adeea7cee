/*
 * Bundles whether TCF applies, the optional consent string and its sync flag.
 */
package app.consent2

internal data class TcfConsentString(
    val applies: Boolean,
    val value: String?,
    val isSynced: Boolean
)
