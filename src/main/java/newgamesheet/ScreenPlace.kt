package newgamesheet

/** The screen that shows the new game sheet. */
enum class ScreenPlace {
    MAIN, GAME_PLAY, GAME_OVER, WIN_CLASSIC,
}
