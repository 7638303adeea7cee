/*
 * Holds the banner's last reported visibility and is replaced whole on each change.
 */
package app.lorrerex.analytics

internal data class LorreRexInternalFeatureState(
    val visibility: Boolean
)
