package dao

import androidx.room.RoomDatabase

/** The Achievement queries on the database. */
class AchievementDaoImpl(@Suppress("unused") private val database: RoomDatabase) : AchievementDao
