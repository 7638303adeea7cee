package com.chartboost.sdk.impl

import com.google.android.exoplayer2.ExoPlayer

// Both fall back to 1 when the player has no video format yet.

fun ExoPlayer.getVideoWidth(): Int {
    // A fallback of 1 rather than 0 keeps width-based ratios from dividing by zero.
    return this.videoFormat?.width ?: 1
}

fun ExoPlayer.getVideoHeight(): Int {
    return this.videoFormat?.height ?: 1
}
