package sound

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import logging.Logger

/** Plays the game's sound effects on the sound-effects stream. */
class SoundPlayer(@Suppress("UNUSED_PARAMETER") context: Context?) {
    private var tones: ToneGenerator? = null

    /** Gets the player ready for [effects] (tones need no loading; the generator is made once). */
    fun load(vararg effects: SoundEffect) {
        if (tones == null && effects.isNotEmpty()) {
            tones = try {
                ToneGenerator(AudioManager.STREAM_SYSTEM, VOLUME)
            } catch (e: RuntimeException) {
                Logger.error(e)
                null
            }
        }
    }

    fun play(effect: SoundEffect) {
        load(effect)
        tones?.startTone(effect.tone, effect.durationMs)
    }

    fun release() {
        tones?.release()
        tones = null
    }

    private companion object {
        const val VOLUME = 60
    }
}
