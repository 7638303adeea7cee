package milestones

import android.content.Context

/** Remembers which emotion (3, 4 or 5) the last milestone showed, so that the next one differs. */
class MilestonePrefs(context: Context) {
    private val prefs = context.getSharedPreferences("milestones", Context.MODE_PRIVATE)

    /** One of the other two emotions, at random, and remembers it. */
    fun nextRandomEmotion(): Int {
        val last = prefs.getInt(KEY_LAST_EMOTION, 0)
        val next = EMOTIONS.filter { it != last }.random()
        prefs.edit().putInt(KEY_LAST_EMOTION, next).apply()
        return next
    }

    private companion object {
        const val KEY_LAST_EMOTION = "last_emotion"
        val EMOTIONS = listOf(3, 4, 5)
    }
}
