/*
 * Marks the player's release as a failure, then releases it.
 */
package com.chartboost.sdk.impl

internal suspend fun VideoRenderable.releaseAfterFailure() {
    player.setReason(ReleaseReason.FAILURE)
    player.release()
}
