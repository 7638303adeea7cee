package com.lorrafen.analytics.ets.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.events.EventDbo
import app.events.dao.EventsDao

/**
 * The ETS tracker's store (easy_analytics_ets.db): the events table, kept until the ETS server has
 * taken them. One instance a process, built by the first tracker.
 */
@Database(entities = [EventDbo::class], version = 2)
internal abstract class EtsDatabase : RoomDatabase() {

    abstract fun eventsDao(): EventsDao

    /** The open delegate's hook: the invalidation tracker follows each opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        @Volatile
        var instance: EtsDatabase? = null
    }
}
