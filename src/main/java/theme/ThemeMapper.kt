package theme

import androidx.annotation.DrawableRes
import com.lorrafen.sudoku.R

/** The daily challenges' art per colour theme. */
object ThemeMapper {
    @JvmStatic
    @DrawableRes
    fun getCoinDrawable(theme: ColorTheme): Int = when (theme) {
        ColorTheme.WHITE, ColorTheme.SEPIA -> R.drawable.dc_coin_white
        ColorTheme.DARK, ColorTheme.COLOR -> R.drawable.dc_coin_color
    }

    @JvmStatic
    @DrawableRes
    fun getGlowDrawable(@Suppress("UNUSED_PARAMETER") theme: ColorTheme): Int = R.drawable.dc_glow
}
