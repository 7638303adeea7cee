package app.session

import kotlinx.coroutines.flow.StateFlow

/**
 * Session state is an Int code; 104 means stopped.
 */
interface Session {
    val stateFlow: StateFlow<Int>

    val id: Int

    val state: Int

    val isActive: Boolean

    /** The id of the install's first session (ids count from 1). */
    val firstId: Int get() = 1
}
