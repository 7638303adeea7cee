package ads

/** Screens of the game, reported to the ads by name when the player reaches them. */
@Suppress("EnumEntryName")
enum class AppScreen {
    about, dc_calendar, dc_cup_win, dc_game_play, dc_tutorial, dc_win, game_play, home, licenses,
    new_game_actions, privacy_policy, season, select_tutorial, statistics, terms_of_service, tutorial, tutorial_game, tutorial_map,
}
