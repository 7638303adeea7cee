package lanvitec

import android.content.Context
import promoconfig.SudokuLanviTecConfig

/** The game's settings for the cross-promo library, which the start-up modules run. */
object LanviTecLibraryImpl {

    @Volatile
    var config: SudokuLanviTecConfig? = null
        private set

    @JvmStatic
    fun init(context: Context, config: SudokuLanviTecConfig) {
        this.config = config
    }
}
