/*
 * Logs a load failure, wraps any non-Load error as Load.Unknown, and reports it to the waiting
 * continuation and the render listener.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.events.ChartboostError
import kotlin.coroutines.resumeWithException

internal fun VideoRenderable.handleLoadException(
    auction: AuctionInfo,
    e: Throwable,
) {
    val url = this.url
    val auctionId = auction.c()
    Logger.b("VideoRenderable coroutine exception: url=$url, auctionId=$auctionId, error=${e.message}", e)

    // Load errors pass through unchanged, so their specific type survives.
    val wrapped =
        if (e is ChartboostError.Load) {
            e
        } else {
            ChartboostError.Load.Unknown(e.message, e)
        }

    continuation?.resumeWithException(wrapped)
    renderListener?.onError(wrapped)
}
