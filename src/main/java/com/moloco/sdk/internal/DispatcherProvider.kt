/*
 * Declares the four coroutine dispatchers callers use, letting each implementation decide which
 * concrete dispatcher backs every role.
 */
package com.moloco.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider interface for coroutine execution [CoroutineDispatcher]s.
 * */
internal interface DispatcherProvider {
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val unconfined: CoroutineDispatcher
}
