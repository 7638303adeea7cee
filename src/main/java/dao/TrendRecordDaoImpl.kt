package dao

import androidx.room.RoomDatabase

/** The TrendRecord queries on the database. */
class TrendRecordDaoImpl(@Suppress("unused") private val database: RoomDatabase) : TrendRecordDao
