package gamedata

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import config.SeasonEvent
import seasons.SeasonType
import settings.Complexity
import theme.ColorTheme

/** The colours of a postcard event's level grid in the player's colour theme. */
class LevelConfig private constructor(val id: Int, theme: ColorTheme) {

    class CellColors(val fill: Int, val stroke: Int)

    class ColorSet(val complexity: Complexity, val colors: CellColors)

    class Selection(val background: Int, val accent: Int)

    private val dark = theme == ColorTheme.DARK

    /** The screen's and the grid's background. */
    val background = ColorDrawable(if (dark) Color.rgb(0x20, 0x24, 0x2c) else Color.rgb(0xf4, 0xee, 0xe2))

    /** One colour pair for each difficulty, from green (easy) to red (expert). */
    val colorSets: List<ColorSet> = Complexity.values().mapIndexed { i, complexity ->
        val hue = 120f - 120f * i / maxOf(1, Complexity.values().size - 1)
        ColorSet(complexity, CellColors(Color.HSVToColor(floatArrayOf(hue, 0.45f, 0.95f)), Color.HSVToColor(floatArrayOf(hue, 0.8f, 0.6f))))
    }

    val selection = Selection(Color.rgb(0xff, 0xd5, 0x4f), Color.rgb(0x6d, 0x4c, 0x41))

    fun id(): Int = id

    fun colorFor(complexity: Complexity): CellColors = colorSets.first { it.complexity == complexity }.colors

    companion object {
        /** Null unless [event] is a postcard event. */
        @JvmStatic
        fun create(@Suppress("UNUSED_PARAMETER") context: Context, event: SeasonEvent, theme: ColorTheme): LevelConfig? =
            if (event.type == SeasonType.POSTCARD) LevelConfig(event.id, theme) else null
    }
}
