package sound

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** Plays the game's sound effects on the notification stream, at its volume. */
class SoundPlayer(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var tones: ToneGenerator? = null

    fun play(effect: SoundEffect) {
        val generator = tones ?: runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, VOLUME) }.getOrNull()
        tones = generator
        generator?.startTone(effect.tone, effect.durationMs)
    }

    fun release() {
        tones?.release()
        tones = null
    }

    private companion object {
        const val VOLUME = 60
    }
}
