package configs

import settings.Complexity

/**
 * The daily challenges' rules: the mistakes a challenge allows, and how a player's level (from the
 * last week's regular games) picks the difficulty of a new challenge. No remote config in this build
 * changes them.
 */
object DcConfig {
    class DcMistakes(private val limit: Int) {
        fun mistakesLimit(): Int = limit
    }

    /**
     * A difficulty counts towards the player's level when its games won in the last week took on
     * average at most [avgTimeLimit] ms (and at least [minTimeLimit] ms: faster ones were not played
     * through). Each level draws the challenge's difficulty from its weights.
     */
    class LevelRules(private val avgTimeLimit: Long, private val minTimeLimit: Long, private val levels: List<Map<Complexity, Int>>) {
        fun avgTimeLimit(): Long = avgTimeLimit
        fun minTimeLimit(): Long = minTimeLimit
        fun rulesForLevel(level: Int): Map<Complexity, Int> = levels[level.coerceIn(0, levels.size - 1)]
    }

    private val mistakes = DcMistakes(3)

    private val rules = LevelRules(
        avgTimeLimit = 15 * 60 * 1000L,
        minTimeLimit = 60 * 1000L,
        levels = listOf(
            mapOf(Complexity.EASY to 100),
            mapOf(Complexity.EASY to 50, Complexity.MEDIUM to 50),
            mapOf(Complexity.MEDIUM to 50, Complexity.HARD to 50),
            mapOf(Complexity.HARD to 60, Complexity.EXPERT to 40),
            mapOf(Complexity.HARD to 30, Complexity.EXPERT to 70),
        ),
    )

    fun dcMistakes(): DcMistakes = mistakes

    fun levelRules(): LevelRules = rules
}
