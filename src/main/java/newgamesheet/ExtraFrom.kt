package newgamesheet

/** Where a game was opened from, as the game's analytics name it, e.g. "game_play_new_game". */
class ExtraFrom private constructor(val value: String) {
    override fun toString() = value

    companion object {
        @JvmField val DcCalendarRestart = ExtraFrom("dc_calendar_restart")
        @JvmField val DcCalendarStart = ExtraFrom("dc_calendar_start")
        @JvmField val DcMainScreenStart = ExtraFrom("dc_main_screen_start")
        @JvmField val GameOverSkip = ExtraFrom("game_over_skip")
        @JvmField val SeasonGameRestart = ExtraFrom("season_game_restart")

        private fun name(place: ScreenPlace, isDc: Boolean, action: String) =
            ExtraFrom(place.name.lowercase() + (if (isDc) "_dc_" else "_") + action)

        @JvmStatic fun forNewGame(place: ScreenPlace, isDc: Boolean) = name(place, isDc, "new_game")

        @JvmStatic fun forReset(place: ScreenPlace, isDc: Boolean) = name(place, isDc, "reset")

        @JvmStatic fun forRestart(place: ScreenPlace, isDc: Boolean) = name(place, isDc, "restart")

        @JvmStatic fun of(place: ScreenPlace, source: String) = ExtraFrom(place.name.lowercase() + "_" + source)
    }
}
