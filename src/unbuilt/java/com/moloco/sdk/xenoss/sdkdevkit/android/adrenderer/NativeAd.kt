package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets

/**
 * A native ad whose assets the host app renders itself, reporting clicks and impressions back
 * through these calls.
 */
interface NativeAd : AdLoad {
    /**
     * Prepared ad assets; can be null.
     */
    val preparedAssets: PreparedNativeAssets?

    /**
     * Used for setting advertising disclosure onClickListener on a UI element.
     */
    fun handlePrivacyClick()

    /**
     * Used for setting onClickListener on a promotional asset, a UI element.
     *
     * Returns true if assetId is a valid promo asset id. See [NativeAd.preparedAssets] assets.
     */
    fun handleAssetClick(assetId: Int?): Boolean

    /**
     * Used for tracking impressions.
     */
    fun trackImpression()

    /**
     * If true, an advertising disclosure view is required in the UI.
     */
    val privacyButtonRequired: Boolean
}
