package dao

import androidx.room.RoomDatabase

/** The DcLevelCounter queries on the database. */
class DcLevelCounterDaoImpl(@Suppress("unused") private val database: RoomDatabase) : DcLevelCounterDao
