/*
 * Holds analytics dependencies, each created lazily on first access and kept for the module's
 * lifetime.
 */
package io.bidmachine.analytics.internal.di

import android.content.Context
import io.bidmachine.util.time.Clock
import io.bidmachine.util.time.ClockBase

internal class AnalyticsModule(context: Context) {

    /**
     * Keeps the application context, not the caller's.
     */
    val context: Context = context.applicationContext

    val storage: Storage by lazy { Storage(this.context) }

    val pipeline: ServiceLocator by lazy { ServiceLocator() }

    val clock: ClockBase by lazy { Clock() }

}
