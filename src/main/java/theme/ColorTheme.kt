package theme

import android.content.Context
import androidx.annotation.StyleRes
import com.lorrafen.sudoku.R

/** The game's colour themes, each with its activity theme. */
enum class ColorTheme(@StyleRes private val style: Int) {
    WHITE(R.style.Theme_Sudoku_White),
    COLOR(R.style.Theme_Sudoku_Color);

    @StyleRes
    fun styleRes(): Int = style

    @StyleRes
    fun themeRes(context: Context): Int = style
}
