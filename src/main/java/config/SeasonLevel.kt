package config

import serialization.ConfigKey
import settings.Complexity

/** One level of a seasonal event: the game level it plays and at which difficulty. */
data class SeasonLevel(
    @ConfigKey("level_id") val levelId: Int = 0,
    @ConfigKey("difficulty") val difficulty: Complexity = Complexity.EASY
)
