package com.lorrafen.ads.controller.interstitial

/*
 * The show states of one interstitial ad, as its network callbacks report them (raw codes 0..7).
 * The order along the show flow matters: InterstitialImpl's transitions compare them.
 */
const val IDLE = 0
const val EXPIRED = 1
const val SHOW_REQUESTED = 2
const val PLAYING = 3
const val PLAYBACK_ERROR = 4
const val CLICKED = 5
const val CLOSED = 6
const val DESTROYED = 7

internal fun Int.toStateName(): String = when (this) {
    IDLE -> "IDLE"
    EXPIRED -> "EXPIRED"
    SHOW_REQUESTED -> "SHOW_REQUESTED"
    PLAYING -> "PLAYING"
    PLAYBACK_ERROR -> "PLAYBACK_ERROR"
    CLICKED -> "CLICKED"
    CLOSED -> "CLOSED"
    DESTROYED -> "DESTROYED"
    else -> "UNKNOWN($this)"
}
