package com.chartboost.sdk.impl

/**
 * Adapter that wraps VideoRenderable as a PlaybackClock.
 *
 * @param videoRenderable The VideoRenderable to wrap
 */
internal class VideoClockAdapter(
    private val videoRenderable: VideoRenderable,
) : PlaybackClock {
    /**
     * Position is read live from the player on each access.
     */
    override val position: Long
        get() = videoRenderable.player.a()

    /**
     * Duration reads player.c(), the same call releasePlayer stores as position.
     */
    override val duration: Long
        get() = videoRenderable.player.c()
}
