/*
 * Tears down playback for a given reason: records a one-off SKIP event, stops tracking, saves the
 * position, frees the bitmap, releases the player and cancels the coroutine scope.
 */
package com.chartboost.sdk.impl

import android.graphics.Bitmap
import kotlinx.coroutines.cancel

internal suspend fun VideoRenderable.releasePlayer(reason: ReleaseReason) {
    // Ensure SKIP event is recorded before any state changes
    if (reason == ReleaseReason.SKIP) {
        val event = VastEvent.SKIP
        // add returns false if SKIP was already recorded, so the event fires at most once.
        if (!oneOffEvents.add(event)) {
            Logger.a("One-off VAST event '${event.a()}' already fired, skipping.") // Already skipped
        } else {
            fireEvent(VastEvent.SKIP)
        }
    }

    adRequest()?.b()

    tracker?.d()
    tracker = null

    setCurrentPosition(player.c())

    refreshCache()

    // Only a bitmap not yet recycled is recycled, and then the reference is dropped.
    bitmap?.takeIf { !it.isRecycled }?.recycle()
    bitmap = null

    player.setReason(reason)
    renderListener?.setViewOption(ViewOption.ENABLE_ORIENTATION_CHANGE)
    val url = this.url
    val auctionId = auction.c()
    Logger.a("VideoRenderable releasing player: url=$url, auctionId=$auctionId, reason=$reason")
    player.release()
    // Stop the scope to clean up all jobs
    scope.cancel("VideoRenderable stopped ($reason) for $url")
}
