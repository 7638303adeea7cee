/*
 * Ignores its Unit input and returns the owner's do-not-sell state as read at call time.
 */
package app.consent.sync

import donotsell.DoNotSellState

internal class SyncStateProvider(
    private val owner: SyncManagerImpl
) : Function1<Unit, DoNotSellState> {
    override fun invoke(unit: Unit): DoNotSellState =
        owner.userSession.stateHolder.state
}
