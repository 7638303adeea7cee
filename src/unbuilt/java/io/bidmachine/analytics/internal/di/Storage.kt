/*
 * Opens one writable database through a helper on first use and builds every store lazily over
 * that shared handle.
 */
package io.bidmachine.analytics.internal.di

import android.content.Context
import io.bidmachine.analytics.internal.database.DatabaseHelper
import io.bidmachine.analytics.internal.store.ErrorStore
import io.bidmachine.analytics.internal.store.EventStore
import io.bidmachine.analytics.internal.store.FlushStore
import io.bidmachine.analytics.internal.store.MetricsStore
import io.bidmachine.analytics.internal.store.SessionStore
import io.bidmachine.analytics.internal.store.StateStore

internal class Storage(context: Context) {

    private val helper by lazy { DatabaseHelper(context.applicationContext) }
    /**
     * Reading writableDatabase is deferred until the first store is touched, so database opening
     * happens then rather than at construction.
     */
    private val database by lazy { helper.writableDatabase }

    /**
     * initialize() runs once inside the lazy block, before the store is first returned.
     */
    val metricsStore: SessionStore by lazy {
        EventStore(database).apply { initialize() }
    }
    val sessionStore: ErrorStore by lazy {
        FlushStore(database).apply { initialize() }
    }
    val eventStore: StateStore by lazy { MetricsStore(database) }
}
