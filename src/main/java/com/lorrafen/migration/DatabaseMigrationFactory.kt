package com.lorrafen.migration

import android.content.Context

/**
 * Creates a [DatabaseMigration] for the given context.
 */
internal object DatabaseMigrationFactory : (Context) -> DatabaseMigration {

    /**
     * Each call builds a new migration for the given context; nothing is cached.
     */
    override fun invoke(context: Context): DatabaseMigration = DatabaseMigration(context)
}
