package achievement

/** States of an achievement: 0 not started, 1 in progress, 2 completed. */
object AchievementState {
    fun asString(state: Int): String = when (state) {
        0 -> "new"
        1 -> "progress"
        2 -> "completed"
        else -> "unknown($state)"
    }
}
