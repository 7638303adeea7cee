package launch

import navigation.ScreenPlace

/** Where a game screen was opened from; its [name] travels in the game intent and into analytics. */
data class ExtraFrom(val name: String) {
    companion object {
        @JvmField val DcCalendarStart = ExtraFrom("dc_calendar_start")
        @JvmField val DcCalendarRestart = ExtraFrom("dc_calendar_restart")
        @JvmField val DcMainScreenStart = ExtraFrom("dc_main_screen_start")
        @JvmField val SeasonGameRestart = ExtraFrom("season_game_restart")
        @JvmField val GameOverSkip = ExtraFrom("game_over_skip")

        @JvmStatic
        fun of(place: ScreenPlace, source: String?) = ExtraFrom(listOfNotNull(place.value, source).joinToString("_"))

        @JvmStatic
        fun forNewGame(place: ScreenPlace, isDc: Boolean) = of(place, if (isDc) "dc_new_game" else "new_game")

        @JvmStatic
        fun forRestart(place: ScreenPlace, isDc: Boolean) = of(place, if (isDc) "dc_restart" else "restart")

        @JvmStatic
        fun forReset(place: ScreenPlace, isDc: Boolean) = of(place, if (isDc) "dc_reset" else "reset")
    }
}
