/*
 * Holds one session's id, per-version id and state code, and mirrors every state change into a
 * StateFlow for observers. Once the state is 104 (stopped), the session is final. The plain field
 * is updated before the flow, so state and isActive already agree when collectors see the new
 * value. Construction and each change are logged through toString when SessionLog is enabled.
 */
package app.session

import app.session.logging.SessionLog
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SessionImpl(pair: Pair<Int, Int>, initialState: Int) : Session {

    override val id: Int = pair.first

    val vid: Int = pair.second

    private var currentState: Int = initialState

    override val state: Int
        get() = currentState

    private val mutableStateFlow: MutableStateFlow<Int> = MutableStateFlow(initialState)

    override val stateFlow: StateFlow<Int>
        get() = mutableStateFlow.asStateFlow()

    init {
        val log = SessionLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, toString())
        }
    }

    // 104 is the stopped state
    override val isActive: Boolean
        get() = currentState != 104

    /**
     * require throws IllegalArgumentException only if the state is already 104; moving into 104 is
     * allowed, and the next call after it fails.
     */
    fun setState(newState: Int) {
        require(currentState != 104) { "Unable to change Session state after it was finished" }

        currentState = newState

        val log = SessionLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, toString())
        }

        mutableStateFlow.value = newState
    }

    override fun toString(): String {
        val stateName: String = when (currentState) {
            101 -> "Started"
            102 -> "May_stop"
            103 -> "Merged"
            104 -> "Stopped"
            else -> "Not Implemented!"
        }

        return "[Session] $stateName: id=$id, vid=$vid"
    }
}
