package theme

import android.content.Context
import androidx.annotation.StyleRes
import com.lorrafen.sudoku.R

/** The game's colour themes, each with its activity theme. */
enum class ColorTheme(@StyleRes private val style: Int) {
    WHITE(R.style.Theme_Sudoku_White),
    SEPIA(R.style.Theme_Sudoku_Sepia),
    DARK(R.style.Theme_Sudoku_Dark),
    COLOR(R.style.Theme_Sudoku_Color);

    /** The theme chooser's radio button of the theme. */
    fun buttonId(): Int = when (this) {
        WHITE -> R.id.theme_white
        SEPIA -> R.id.theme_sepia
        DARK -> R.id.theme_dark
        COLOR -> R.id.theme_color
    }

    @StyleRes
    fun styleRes(): Int = style

    @StyleRes
    fun themeRes(context: Context): Int = style
}
