/*
 * Factory function that returns a new DispatcherProviderImpl on each call.
 */
package com.moloco.sdk.internal

internal fun DispatcherProvider(): DispatcherProvider = DispatcherProviderImpl()
