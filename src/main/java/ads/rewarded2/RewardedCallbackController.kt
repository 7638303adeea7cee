/*
 * Turns raw rewarded ad codes into callback states: submitEvent records each code and forwards it
 * to updateState while gateState is 0 or 8, and updateState stores the chosen state and emits it
 * from the UI scope.
 */
package ads.rewarded2

import rewardedlog.RewardedLog
import app.coroutines2.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Maps raw rewarded ad states to callback states
 * (0 IDLE, 1 CACHED, 2 SHOWN, 3 CLICKED, 4 COMPLETED, 5 CLOSED)
 * and publishes them on [callbackState].
 */
class RewardedCallbackController() {

    var state = 0

    /**
     * Replay of 1 gives late collectors the current state, and the initial tryEmit seeds it with
     * IDLE.
     */
    val callbackState = MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 8
    ).apply { tryEmit(state) }

    fun updateState(ss: Int) {
        var markerNumber: Int? = null

        when (ss) {
            // A repeated code 0 while already CACHED emits nothing.
            0 -> if (state != 1) markerNumber = 1

            3 -> markerNumber = 2
            4, 7 -> markerNumber = 5
            5 -> markerNumber = 3
            6 -> markerNumber = 4

            // For example, from SHOWN with both tracked states at 8, CLOSED is emitted first and
            // then IDLE.
            8 -> {
                if ( state == 2 || state == 3 || state == 4 ) {
                    state = 5
                    AppScopes.uiScope.launch { callbackState.emit(5) }
                }
                // back to IDLE, or CACHED while either tracked state is 0
                markerNumber = if (pendingState != 0 && gateState != 0) 0 else 1
            }
        }

        // Codes outside the cases above leave state and the flow untouched.
        if (markerNumber != null) {
            val i = markerNumber
            val log = RewardedLog
            val level = Level.INFO
            if (log.enabled) {
                log.logger.log(level, "[Callback] " + when(i) {
                    0 -> "IDLE"
                    1 -> "CACHED"
                    2 -> "SHOWN"
                    3 -> "CLICKED"
                    4 -> "COMPLETED"
                    5 -> "CLOSED"
                    else -> "Not Implemented!"
                })
            }
            state = i
            AppScopes.uiScope.launch { callbackState.emit(i) }
        }
    }

    var pendingState : Int= 8
    var gateState :Int= 8

    /**
     * While gateState holds any other value, the code is only kept in pendingState.
     */
    fun submitEvent(event: Int) {
        pendingState = event
        if (gateState == 0 || gateState == 8) updateState(pendingState)
    }

}
