/*
 * Wraps the Context that migrateEtsSettings uses for its database checks.
 */
package app.migration.ets

import android.content.Context

internal class MigrationContext(val context: Context)
