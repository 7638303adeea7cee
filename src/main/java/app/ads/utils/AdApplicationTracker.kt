/*
 * Tracks whether the app is in the foreground, based on a session tracker's state flow, and
 * exposes this as a flow and a Boolean. In init, one collector on the UI scope maps session states
 * into the local state flow, and another logs each change.
 */
package app.ads.utils

import android.app.Application
import app.coroutines2.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.ApplicationTracker
import logging.AdsLogging
import app.session.SessionTracker

class AdApplicationTracker(
    val application: Application,
    sessionTracker: SessionTracker
) : ApplicationTracker {
    // 100 is background, 101 is foreground
    private val stateFlow = MutableStateFlow(100)

    init {
        sessionTracker.stateFlow
            .onEach {
                // session states 101 and 103 count as foreground, all others as background
                stateFlow.value = when (it) {
                    // For example, session state 103 maps to 101 (foreground), while 102 maps to
                    // 100 (background).
                    101, 103 -> 101
                    else -> 100
                }
            }
            .launchIn(AppScopes.uiScope)

        // Passing false skips the value current at collection, so only later transitions are
        // logged.
        observeState(false)
            .onEach {
                val log = AdsLogging.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "[AdApplicationTracker] ${
                            when (it) {
                                100 -> "background"
                                101 -> "foreground"
                                else -> "Not Implemented!"
                            }
                        }"
                    )
                }
            }
            .launchIn(AppScopes.uiScope)
    }

    val isForeground: Boolean
        get() = stateFlow.value == 101

    /**
     * With true, the current value comes first. With false, that replayed value is dropped, so
     * collectors see only later changes, and the StateFlow makes those distinct.
     */
    override fun observeState(byCurrent: Boolean): Flow<Int> {
        return if (byCurrent) {
            stateFlow.asStateFlow()
        } else {
            stateFlow.asStateFlow().drop(1)
        }
    }
}
