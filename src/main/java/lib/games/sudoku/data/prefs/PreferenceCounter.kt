package lib.games.sudoku.data.prefs

import android.content.Context
import androidx.core.content.edit
import lib.games.sudoku.CounterStore

/** The tutorial's gold rewards won, kept in preferences. */
class PreferenceCounter(context: Context) : CounterStore {

    private val prefs = context.applicationContext.getSharedPreferences("tutorial_rewards", Context.MODE_PRIVATE)

    override var count: Int
        get() = prefs.getInt(KEY_COUNT, 0)
        set(value) = prefs.edit { putInt(KEY_COUNT, value) }

    private companion object {
        const val KEY_COUNT = "gold"
    }
}
