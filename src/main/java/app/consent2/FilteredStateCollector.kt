/*
 * Passes a ConsentState downstream only when it is neither FINISH nor BLOCKED_BY_AGATE and the
 * tracker's current activity is not a ConsentActivity. The activity is checked again for each
 * value.
 */
package app.consent2

import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.FlowCollector

class FilteredStateCollector(
        private val downstream: FlowCollector<ConsentState>,
        private val manager: ConsentManagerImpl
) : FlowCollector<ConsentState> {

    override suspend fun emit(value: ConsentState) {
        if (value != ConsentState.FINISH && value != ConsentState.BLOCKED_BY_AGATE &&
                manager.consentActivityTracker.getCurrentActivity() !is ConsentActivity
        ) {
            downstream.emit(value)
        }
    }
}
