/*
 * States the feature publishes: no overlay, a full-banner overlay of one click type, or a zoned
 * overlay.
 */
package app.lorrerex.analytics

import ads.config.Place

internal sealed class LorreRexState {

    data object NoProtection : LorreRexState()

    data class FullBannerOverlay(val type: ClickType) : LorreRexState()

    data class ZonedBannerOverlay(val place: Place, val zone: Int) : LorreRexState()
}
