package model

import android.content.Context
import com.lorrafen.sudoku.R
import config.SeasonEvent

/** A seasonal event's title when its config names none: the event's kind, e.g. "Postcard event". */
object EventTitleResolver {
    class EventTitle(private val title: String) {
        fun title(): String = title
    }

    @JvmStatic
    fun resolve(context: Context, season: SeasonEvent): EventTitle? =
        season.type?.let { EventTitle(context.getString(R.string.season_event_title, it.name.lowercase().replace('_', ' '))) }
}
