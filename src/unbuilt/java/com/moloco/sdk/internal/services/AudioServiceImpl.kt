/*
 * Reports whether the music stream is muted through an AudioManager fetched once, at construction,
 * from the application context.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.media.AudioManager

import androidx.core.content.ContextCompat

import com.moloco.sdk.internal.MolocoLogger

internal class AudioServiceImpl(
    context: Context,
) : AudioService {
    val audioManager: AudioManager? =
        try {
            ContextCompat.getSystemService(context.applicationContext, AudioManager::class.java)
        } catch (e: Exception) {
            MolocoLogger.error("AudioServiceImpl", "couldn't get android.media.AudioManager service", e)
            // A failed lookup is logged and leaves the manager null.
            null
        }

    override fun isMediaVolumeOnMute(): Boolean {
        // With no manager, media counts as muted.
        return audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true
    }
}
