package theme

import android.content.Context
import com.lorrafen.sudoku.R
import config.SeasonEvent
import seasons.SeasonType

/** The title an event shows when its config gives it no name: the name of its kind. */
object EventTitleResolver {

    class EventTitle(private val text: String) {
        fun title(): String = text
    }

    val resolver: EventTitleResolver get() = this

    fun resolve(context: Context, event: SeasonEvent): EventTitle? {
        val res = when (event.type) {
            SeasonType.POSTCARD -> R.string.season_title_postcard
            SeasonType.MAP -> R.string.season_title_map
            SeasonType.UNIVERSAL -> R.string.season_title_universal
            SeasonType.UNIVERSAL_KILLER -> R.string.season_title_universal_killer
            SeasonType.TUTORIAL, null -> return null
        }
        return EventTitle(context.getString(res))
    }
}
