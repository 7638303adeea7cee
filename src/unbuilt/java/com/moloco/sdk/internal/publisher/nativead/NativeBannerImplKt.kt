/*
 * Provides two helpers for native banners: an adapter that turns a VastAdShowListener into a
 * NativeAdShowListener by delegating to it, and auction-price macro substitution on ad markup
 * strings.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.substituteMacroses
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal fun createNativeBannerAdShowListener(basedOnThisVastAdShowListener: VastAdShowListener): NativeAdShowListener =
    object: NativeAdShowListener, VastAdShowListener by basedOnThisVastAdShowListener {
    }

fun String.substituteAuctionPrice(price: Float?): String {
    return try {
        this.substituteMacroses(price)
    } catch(e: Exception) {
        MolocoLogger.error(message = "String.substituteAuctionPrice() error", cause = e)
        this
    }
}
