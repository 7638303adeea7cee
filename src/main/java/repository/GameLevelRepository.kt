package repository

import dao.GameLevelDao

/** Reads and writes the GameLevel table; its callers add their members here. */
class GameLevelRepository(@Suppress("unused") private val dao: GameLevelDao)
