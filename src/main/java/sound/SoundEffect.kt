package sound

import android.media.ToneGenerator

/** The game's sound effects; the tree has no sound files, so each is a short tone of its own. */
enum class SoundEffect(val tone: Int, val durationMs: Int) {
    EDIT_VALUE(ToneGenerator.TONE_DTMF_1, 60),
    EDIT_NOTE(ToneGenerator.TONE_DTMF_2, 60),
    ERASE(ToneGenerator.TONE_DTMF_3, 60),
    ERROR(ToneGenerator.TONE_PROP_NACK, 150),
    HINT(ToneGenerator.TONE_DTMF_5, 100),
    PENCIL_ON(ToneGenerator.TONE_DTMF_6, 60),
    PENCIL_OFF(ToneGenerator.TONE_DTMF_7, 60),
    UNDO(ToneGenerator.TONE_DTMF_8, 60),
    DC_WIN(ToneGenerator.TONE_PROP_ACK, 300),
    DC_CONTINUE(ToneGenerator.TONE_DTMF_9, 80),
    DC_COIN(ToneGenerator.TONE_PROP_BEEP, 120),
    DC_UNLOCK_CUP(ToneGenerator.TONE_PROP_BEEP2, 200),
    DC_COLLECT_CUP(ToneGenerator.TONE_PROP_ACK, 200);
}
