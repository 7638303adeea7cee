/*
 * Room database of EventDbo rows, exposed as a lazily built, process-wide singleton, with callers
 * reaching the rows through eventDao().
 */
package com.lorrafen.analytics.fairfax.data.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import events2.EventDbo
import events.EventDao

@Database(entities = [EventDbo::class], version = 1)
internal abstract class FairFaxDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    /** The open delegate's hook: the invalidation tracker follows each opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {

        // Renaming this opens a different file, leaving rows stored under the old name unread.
        private const val DATABASE_NAME = "easy_analytics_fairfax.db"

        // Volatile lets threads on the unlocked fast path see the instance written inside
        // synchronized.
        @Volatile
        private var instance: FairFaxDatabase? = null

        // The second null check inside the lock stops two racing first callers from each building
        // a database.
        fun getInstance(context: Context): FairFaxDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                context,
                FairFaxDatabase::class.java, DATABASE_NAME
            ).build().also { instance = it }
        }
    }


}
