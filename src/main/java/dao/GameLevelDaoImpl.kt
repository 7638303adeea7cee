package dao

import androidx.room.RoomDatabase

/** The GameLevel queries on the database. */
class GameLevelDaoImpl(@Suppress("unused") private val database: RoomDatabase) : GameLevelDao
