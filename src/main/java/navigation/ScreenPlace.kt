package navigation

/** The screen a game is started from, as the analytics "from" values name it. */
enum class ScreenPlace(val value: String) {
    MAIN("main"),
    GAME_PLAY("game"),
    GAME_OVER("game_over"),
    WIN_CLASSIC("win");
}
