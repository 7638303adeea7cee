/*
 * Ignores its input and returns the state of the owner's user session opt-in consent.
 */
package app.consent2

import app.consent.sync.SyncManagerImpl

private class ManagerActionFunction(
    private val owner: SyncManagerImpl
) : Function1<Any, Any> {
    override fun invoke(input: Any): Any {
        return owner.userSession.optInConsent().state
    }
}
