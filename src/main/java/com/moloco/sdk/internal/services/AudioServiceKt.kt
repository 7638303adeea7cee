/*
 * Private constants: a log tag and the numeric id of the music stream.
 */
package com.moloco.sdk.internal.services

private const val TAG = "AudioServiceImpl"
private const val StreamMusic = 3 // android.media.AudioManager.STREAM_MUSIC
