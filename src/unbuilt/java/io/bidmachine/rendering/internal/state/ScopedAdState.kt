/*
 * Adds to AdState a coroutine scope tied to this state; the scope is created on first access,
 * already cancelled if the state is destroyed, and is cancelled when Destroyed is dispatched.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers

internal class ScopedAdState(
    parent: String,
    private val coroutineDispatchers: CoroutineDispatchers,
) : AdState(parent) {

    private val stateHolderLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        AdStateScope(this, coroutineDispatchers)
    }

    val stateHolder: AdStateScope by stateHolderLazy

}
