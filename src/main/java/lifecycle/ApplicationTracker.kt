package lifecycle

import kotlinx.coroutines.flow.Flow

/** Whether the application is in the foreground (101) or in the background (100). */
interface ApplicationTracker {
    /** The state from now on ([byCurrent]: the current one first), or only its changes. */
    fun observeState(byCurrent: Boolean): Flow<Int>
}
