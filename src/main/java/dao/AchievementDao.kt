package dao

/** Queries of the Achievement table; its callers add their members here. */
interface AchievementDao
