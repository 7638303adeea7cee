package lib.games.sudoku.analytics.events

/** A reward the player wins; the tutorial gives gold. */
enum class RewardType { TUTORIAL_GOLD }
