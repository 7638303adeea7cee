package lib.games.sudoku.feature.tutorial

import android.content.Context
import androidx.core.content.edit

/**
 * The interactive tutorial's progress, kept in preferences: the step being played (by ordinal), the
 * lessons done, the levels passed, the free step's inputs, and the time spent on the step and lesson.
 */
class TutorialGameSettings(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var stepIndex: Int
        get() = prefs.getInt(KEY_STEP, 0)
        set(value) = prefs.edit { putInt(KEY_STEP, value) }

    /** Sets the step to play, by ordinal. */
    fun setStep(step: Int) {
        stepIndex = step
    }

    /** The level of the step being played (1 to 3); 0 once the tutorial has been passed. */
    val level: Int
        get() = if (passedLevels > 0) 0 else TutorialStepFactory.stepAt(stepIndex).level

    var completedLessons: Int
        get() = prefs.getInt(KEY_LESSONS, 0)
        set(value) = prefs.edit { putInt(KEY_LESSONS, value) }

    var passedLevels: Int
        get() = prefs.getInt(KEY_PASSED, 0)
        set(value) = prefs.edit { putInt(KEY_PASSED, value) }

    var stepTime: Long
        get() = prefs.getLong(KEY_STEP_TIME, 0L)
        set(value) = prefs.edit { putLong(KEY_STEP_TIME, value) }

    var lessonTime: Long
        get() = prefs.getLong(KEY_LESSON_TIME, 0L)
        set(value) = prefs.edit { putLong(KEY_LESSON_TIME, value) }

    /** Adds the time since [start] (ms) to the step's and the lesson's time. */
    fun addTimeSince(start: Long) {
        val spent = (System.currentTimeMillis() - start).coerceAtLeast(0L)
        stepTime += spent
        lessonTime += spent
    }

    /** The free step's (cell, value) inputs, the guided ones of its level first. */
    var inputs: Array<Pair<Int, Int>>?
        get() = prefs.getString(KEY_INPUTS, null)?.let(::decode) ?: TutorialDefaults.emptyInputs()
        set(value) = prefs.edit { putString(KEY_INPUTS, (value ?: emptyArray()).joinToString(",") { "${it.first}:${it.second}" }) }

    /** The values already on the board when the free step starts or comes back. */
    val placedValues: Array<Pair<Int, Int>>?
        get() = inputs

    var isRewardShown: Boolean
        get() = prefs.getBoolean(KEY_REWARD_SHOWN, false)
        set(value) = prefs.edit { putBoolean(KEY_REWARD_SHOWN, value) }

    /** The level map is on screen. */
    var mapOpened: Boolean
        get() = prefs.getBoolean(KEY_MAP_OPENED, false)
        set(value) = prefs.edit { putBoolean(KEY_MAP_OPENED, value) }

    /** A tutorial game is on screen. */
    var isActive: Boolean
        get() = prefs.getBoolean(KEY_ACTIVE, false)
        set(value) = prefs.edit { putBoolean(KEY_ACTIVE, value) }

    /** Starts the tutorial over from its first step; the levels passed and the reward stay. */
    fun resetProgress() {
        prefs.edit {
            remove(KEY_STEP); remove(KEY_LESSONS); remove(KEY_STEP_TIME); remove(KEY_LESSON_TIME); remove(KEY_INPUTS)
        }
    }

    /** Drops the unfinished level's work (its step time, the free step's inputs); the level stays. */
    fun reset() {
        prefs.edit { remove(KEY_STEP_TIME); remove(KEY_INPUTS) }
    }

    private fun decode(text: String): Array<Pair<Int, Int>> =
        text.split(',').filter { it.isNotEmpty() }.map { it.substringBefore(':').toInt() to it.substringAfter(':').toInt() }
            .toTypedArray()

    companion object {
        const val PREFS = "tutorial_game"
        private const val KEY_STEP = "step"
        private const val KEY_LESSONS = "completed_lessons"
        private const val KEY_PASSED = "passed_levels"
        private const val KEY_STEP_TIME = "step_time"
        private const val KEY_LESSON_TIME = "lesson_time"
        private const val KEY_INPUTS = "inputs"
        private const val KEY_REWARD_SHOWN = "reward_shown"
        private const val KEY_MAP_OPENED = "map_opened"
        private const val KEY_ACTIVE = "active"
    }
}
