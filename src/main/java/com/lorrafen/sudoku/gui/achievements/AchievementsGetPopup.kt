package com.lorrafen.sudoku.gui.achievements

import achievements.AchievementManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorrafen.sudoku.R

/** On the main screen: tells once of the achievements won since it last told. */
object AchievementsGetPopup {
    private const val PREFERENCES = "achievements_popup"
    private const val KEY_SHOWN = "shown_ids"

    /** Shows the newly won achievements; false (nothing shown) when there are none. */
    @JvmStatic
    fun tryShow(activity: FragmentActivity): Boolean {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val shown = preferences.getStringSet(KEY_SHOWN, emptySet())!!
        val won = AchievementManager.getInstance().observeAllAchievements().blockingGet()
            .filter { it.isCompleted && it.id !in shown }
        if (won.isEmpty()) return false
        preferences.edit().putStringSet(KEY_SHOWN, shown + won.map { it.id }).apply()
        val names = won.joinToString("\n") { achievement ->
            val res = activity.resources.getIdentifier(achievement.resName, "string", activity.packageName)
            if (res != 0) activity.getString(res) else achievement.id
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.achievement_popup_title)
            .setMessage(names)
            .setPositiveButton(R.string.label_ok_button, null)
            .show()
        return true
    }
}
