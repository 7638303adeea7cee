package dao

import androidx.room.RoomDatabase

/** The SeasonMedal queries on the database. */
class SeasonMedalDaoImpl(@Suppress("unused") private val database: RoomDatabase) : SeasonMedalDao
