package settings

/** Counters kept across games for the game's analytics. */
interface GameAnalyticsData {
    /** Numbers the player completed on the board (all nine placed) over all games. */
    fun getCompletedNumbersCount(): Int

    fun setCompletedNumbersCount(count: Int)
}
