package ud

import android.content.Context
import androidx.annotation.DrawableRes
import com.lorrafen.sudoku.R
import kotlin.random.Random

/** The pause card: one of the game's tips, with its picture. */
class CardContent(@DrawableRes val imageRes: Int, val title: String, val message: String) {
    companion object {
        @JvmStatic
        fun create(context: Context, random: Random = Random.Default): CardContent {
            val tips = context.resources.getStringArray(R.array.pause_tips)
            return CardContent(R.drawable.ic_pause_card, context.getString(R.string.pause_card_title), tips[random.nextInt(tips.size)])
        }
    }
}
