package season

import android.content.Context
import com.lorrafen.sudoku.game.db.RepositoryProvider

/** The season rewards the player holds. */
class ResultRewardProvider(@Suppress("UNUSED_PARAMETER") context: Context) {

    /** How many medals the player has won in seasonal events. */
    fun rewards(): Int = RepositoryProvider.getInstance().seasonMedalRepository.count()
}
