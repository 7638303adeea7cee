package preferences

/** Counters of the groups the player completed over all games. */
interface GameAnalytics {
    fun getCompletedRows(): Int
    fun setCompletedRows(count: Int)
    fun getCompletedBlocks(): Int
    fun setCompletedBlocks(count: Int)
    fun getCompletedColumns(): Int
    fun setCompletedColumns(count: Int)
}
