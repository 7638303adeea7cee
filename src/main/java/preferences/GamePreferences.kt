package preferences

import android.content.Context
import theme.ColorTheme

/** The game's preferences: completed group counters and the board's colour mode. */
class GamePreferences(context: Context) : GameAnalytics {
    private val prefs = context.getSharedPreferences("game_preferences", Context.MODE_PRIVATE)

    override fun getCompletedRows() = prefs.getInt(ROWS, 0)
    override fun setCompletedRows(count: Int) = prefs.edit().putInt(ROWS, count).apply()
    override fun getCompletedBlocks() = prefs.getInt(BLOCKS, 0)
    override fun setCompletedBlocks(count: Int) = prefs.edit().putInt(BLOCKS, count).apply()
    override fun getCompletedColumns() = prefs.getInt(COLUMNS, 0)
    override fun setCompletedColumns(count: Int) = prefs.edit().putInt(COLUMNS, count).apply()

    fun getColorMode(): ColorTheme =
        prefs.getString(COLOR_MODE, null)?.let { ColorTheme.valueOf(it) } ?: ColorTheme.WHITE

    private companion object {
        const val ROWS = "completed_rows"
        const val BLOCKS = "completed_blocks"
        const val COLUMNS = "completed_columns"
        const val COLOR_MODE = "color_mode"
    }
}
