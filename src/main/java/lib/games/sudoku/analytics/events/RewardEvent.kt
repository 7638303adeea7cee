package lib.games.sudoku.analytics.events

import events.AnalyticsEvent

/** Reports a won reward: the [level] it is for (-1: none), its [type] and the day won (dd.MM.yyyy). */
class RewardEvent(private val level: Int, private val type: RewardType, private val date: String) {

    fun send() = AnalyticsEvent("reward").send { builder ->
        builder.put("level", level).put("type", type.name.lowercase()).put("date", date)
    }
}
