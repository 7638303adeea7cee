package dao

/** Queries of the GameLevel table; its callers add their members here. */
interface GameLevelDao
