package lib.games.sudoku.feature.intro

import android.content.Context
import androidx.core.content.edit

/** Whether the player still has to pass the interactive tutorial (until finished in the onboarding flow). */
class TutorialProgress(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("tutorial_progress", Context.MODE_PRIVATE)

    fun isTutorialRequired(): Boolean = prefs.getBoolean(KEY_REQUIRED, true)

    fun setTutorialRequired(required: Boolean) = prefs.edit { putBoolean(KEY_REQUIRED, required) }

    private companion object {
        const val KEY_REQUIRED = "tutorial_required"
    }
}
