package mediator

import kotlinx.coroutines.Deferred

/** A format's mediator: its SDK's state, and whether a load may be asked for now. */
interface MediatorManager {
    val isInitialized: Boolean

    /** True when the mediator is up and enabled for the format. */
    val isReady: Boolean

    /** Completes once the mediator's SDK has started. */
    fun events(): Deferred<Unit>
}

/** The mediator under the name the rewarded mediators extend. */
typealias MediatorBase = MediatorManager
