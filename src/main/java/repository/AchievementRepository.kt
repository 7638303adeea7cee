package repository

import android.content.Context
import dao.AchievementDao

/** Reads and writes the achievements; its callers add their members here. */
class AchievementRepository(
    @Suppress("unused") private val context: Context,
    @Suppress("unused") private val dao: AchievementDao
)
