package seasons

import android.content.Context
import config.SeasonEvent

/** The events a season map can show: map events whose config gives their levels. */
object SeasonRegistry {
    @Suppress("UNUSED_PARAMETER")
    fun findRegisteredSeason(context: Context, event: SeasonEvent): SeasonEvent? =
        event.takeIf { it.type != SeasonType.POSTCARD && it.type != SeasonType.TUTORIAL && !it.levels.isNullOrEmpty() }
}
