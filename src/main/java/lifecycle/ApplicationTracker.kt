package lifecycle

import kotlinx.coroutines.flow.Flow

/** Whether the app is in front: 101 foreground, 100 background. */
interface ApplicationTracker {
    /** With [byCurrent] the current state comes first, else only the changes. */
    fun observeState(byCurrent: Boolean): Flow<Int>
}
