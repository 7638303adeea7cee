/*
 * Hands out coroutine dispatchers, each created by its factory only on first request and reused
 * afterwards; a shared default instance maps to the standard Main, IO and Default dispatchers.
 */
package io.bidmachine.analytics.internal.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provider wrapping Main/IO/Default dispatchers with lazy access.
 */
internal class DispatcherProvider(
    mainProvider: () -> CoroutineDispatcher,
    ioProvider: () -> CoroutineDispatcher,
    defaultProvider: () -> CoroutineDispatcher,
) {
    private val mainScope = lazy(mainProvider)
    private val ioScope = lazy(ioProvider)
    private val defaultScope = lazy(defaultProvider)
    /**
     * The first call runs the factory; lazy's default synchronized mode makes concurrent first
     * callers share one result.
     */
    fun getIoScope(): CoroutineDispatcher = ioScope.value
    fun getDefaultScope(): CoroutineDispatcher = defaultScope.value

    companion object {
        /**
         * Built when the companion initializes, but no dispatcher is resolved until a getter runs.
         */
        private val defaultInstance = DispatcherProvider(
            mainProvider = { Dispatchers.Main },
            ioProvider = { Dispatchers.IO },
            defaultProvider = { Dispatchers.Default },
        )

        fun getDefaultInstance(): DispatcherProvider = defaultInstance
    }
}
