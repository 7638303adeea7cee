package complexity

import settings.Complexity
import kotlin.random.Random

/** A difficulty's regular games won in the last week: how many, and their average time. */
data class ComplexityStat(val complexity: Complexity, val wins: Int, val avgTimeMs: Long)

/** The daily challenges' player level, and the difficulty a level draws. */
object ComplexityUtils {
    private val ORDER = listOf(Complexity.EASY, Complexity.MEDIUM, Complexity.HARD, Complexity.EXPERT)

    /**
     * One level per difficulty, from easy up, whose week's wins took on average between
     * [minTimeLimit] and [avgTimeLimit]; the count stops at the first difficulty that does not.
     */
    @JvmStatic
    fun calculatePlayerLevel(avgTimeLimit: Long, minTimeLimit: Long, stats: List<ComplexityStat>): Int {
        var level = 0
        for (complexity in ORDER) {
            val stat = stats.firstOrNull { it.complexity == complexity } ?: break
            if (stat.wins == 0 || stat.avgTimeMs > avgTimeLimit || stat.avgTimeMs < minTimeLimit) break
            level++
        }
        return level
    }

    /** A difficulty drawn by the rule's weights. */
    @JvmStatic
    @JvmOverloads
    fun getRandomComplexity(rules: Map<Complexity, Int>, random: Random = Random.Default): Complexity {
        var pick = random.nextInt(rules.values.sum().coerceAtLeast(1))
        for ((complexity, weight) in rules) {
            if (pick < weight) return complexity
            pick -= weight
        }
        return rules.keys.firstOrNull() ?: Complexity.EASY
    }
}
