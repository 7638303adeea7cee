/*
 * Reports a change of the A/B waterfall group as an event, deferred to a later session. The
 * waterfallFlow collector stores a changed group and schedules it for the next session id. The
 * session-state collector sends the stored group once the state is 101 and the session id has
 * reached that schedule. The two collectors share only these two prefs values, where a schedule of
 * 0 means nothing is pending.
 */
package app.abtest.waterfall

import abtest.AbTestController
import app.valderia.ValdeRiaStore
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AbTestLog

internal class AbTestWaterfallController(
    abTestController: AbTestController,
    private val sessionTracker: SessionTracker,
    private val abTestSource: AbTestSource,
    private val prefs: ValdeRiaStore,
) {

    init {
        sessionTracker.stateFlow
            .filter { state -> state == 101 }
            .onEach {
                val sessionId = sessionTracker.session.id
                val sessionToSend = prefs.abTestWaterfallSessionToSend

                // A lower session id means the scheduled session has not arrived yet. For example,
                // a group that changes in session 7 is scheduled for 8, so state 101 during
                // session 7 is skipped and the first one in session 8 sends.
                if (sessionToSend == 0 || sessionId < sessionToSend) {
                    return@onEach
                }

                // The schedule is cleared before the group check, so a pending send is used up
                // even when the empty-group branch below returns, and it is not attempted again.
                prefs.abTestWaterfallSessionToSend = 0
                val currentGroup = prefs.abTestWaterfallCurrentGroup
                if (currentGroup.isEmpty()) {
                    AbTestLog.e("AbTestWaterfallController ERROR: event should be sent but group is empty")
                    return@onEach
                }

                // send waterfall group
                val event = Event.Builder(name = WATERFALL_EVENT_NAME)
                    .putValue(key = WATERFALL_EVENT_GROUP_KEY, value = currentGroup)
                    .build()

                abTestSource.source.track(event)
            }
            .launchIn(DispatcherScopes.ioScope)

        abTestController.waterfallFlow
            .onEach { group ->
                // no group reads as the stored default, ""
                val waterfallGroup = group.orEmpty()
                val prefsValue = prefs.abTestWaterfallCurrentGroup
                // Only a real change schedules a send; re-emitting the stored group leaves a
                // pending schedule untouched.
                if (prefsValue != waterfallGroup) {
                    val nextSessionId = sessionTracker.session.id + 1
                    AbTestLog.d("AbTestWaterfallController scheduling send group: $waterfallGroup on session: $nextSessionId")
                    prefs.abTestWaterfallSessionToSend = nextSessionId
                    prefs.abTestWaterfallCurrentGroup = waterfallGroup
                }
            }
            .launchIn(DispatcherScopes.defaultScope)
    }

    private companion object {
        const val WATERFALL_EVENT_NAME = "ab_waterfall"
        const val WATERFALL_EVENT_GROUP_KEY = "type"
    }
}
