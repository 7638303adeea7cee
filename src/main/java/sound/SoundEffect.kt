package sound

import android.media.ToneGenerator

/** The game's sounds, each a short tone of its own. */
enum class SoundEffect(val tone: Int, val durationMs: Int) {
    EDIT_VALUE(ToneGenerator.TONE_PROP_BEEP, 40),
    EDIT_NOTE(ToneGenerator.TONE_PROP_ACK, 40),
    ERASE(ToneGenerator.TONE_PROP_NACK, 60),
    ERROR(ToneGenerator.TONE_SUP_ERROR, 150),
    HINT(ToneGenerator.TONE_PROP_BEEP2, 80),
    PENCIL_ON(ToneGenerator.TONE_PROP_ACK, 30),
    PENCIL_OFF(ToneGenerator.TONE_PROP_NACK, 30),
    UNDO(ToneGenerator.TONE_PROP_PROMPT, 40),
    DC_COIN(ToneGenerator.TONE_PROP_BEEP2, 80),
    DC_COLLECT_CUP(ToneGenerator.TONE_SUP_CONFIRM, 150),
    DC_CONTINUE(ToneGenerator.TONE_PROP_ACK, 60),
    DC_UNLOCK_CUP(ToneGenerator.TONE_SUP_CONFIRM, 150),
    DC_WIN(ToneGenerator.TONE_SUP_CONFIRM, 300),
}
