/*
 * Maps each dispatcher role directly to the matching kotlinx.coroutines Dispatchers instance, read
 * through a getter on every access; other DispatcherProvider implementations can supply different
 * dispatchers instead.
 */
package com.moloco.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Default implementation of [DispatcherProvider]'s.
 * */
internal class DispatcherProviderImpl : DispatcherProvider {
    override val default: CoroutineDispatcher
        get() = Dispatchers.Default
    override val io: CoroutineDispatcher
        get() = Dispatchers.IO
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main
    override val unconfined: CoroutineDispatcher
        get() = Dispatchers.Unconfined
}
