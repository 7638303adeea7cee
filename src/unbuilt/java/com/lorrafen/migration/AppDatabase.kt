/*
 * Declares the Room database over six entity classes, with one type-converter class and three
 * abstract accessors whose implementations Room generates at build time.
 */
package com.lorrafen.migration

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.google.gson.internal.b_2
import qd.a_2
import qd.e0
import qd.f0_2
import qd.j0_2
import qd.k0_2
import qd.n0_2
import qd.o0_2
import qd.v_2
import qd.w

/**
 * Any change to these entities' schema needs this version number raised, because Room checks the
 * stored schema against it when the database is opened.
 */
@Database(
    entities = arrayOf(e0::class, j0_2::class, n0_2::class, w::class, v_2::class, a_2::class),
    version = 18
)
@TypeConverters(b_2::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun sudokuGameDao(): k0_2
    abstract fun trendRecordDao(): o0_2
    abstract fun seasonMedalDao(): f0_2
}
