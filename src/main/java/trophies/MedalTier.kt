package trophies

/** The tier of a season medal, which picks its frame. */
enum class MedalTier { GOLD, SILVER, BRONZE }
