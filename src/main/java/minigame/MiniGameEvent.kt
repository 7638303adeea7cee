package minigame

/**
 * What happened in the mini game dialog: 101 shown, 102 closed, 103 completed (with its mistakes
 * and seconds), 104 continue pressed, 105 connection lost.
 */
class MiniGameEvent(
    val eventIndex: Int,
    val mistakesCount: Int = 0,
    val timeLength: Long = 0,
)
