package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.events.db.EventCountDbo
import eventscount.db.EventsCountDao

/** The event counts' database (table events_count); Room builds its [EventsCountDatabase_Impl]. */
@Database(entities = [EventCountDbo::class], version = 1)
abstract class EventsCountDatabase : RoomDatabase() {

    abstract fun getCountDao(): EventsCountDao

    /** The open delegate's hook: the invalidation tracker follows each opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
