/*
 * Adds Adjust session figures to analytics events, but only while consent for Adjust is granted
 * and the tracked state comes from the Adjust SDK.
 */
package analytics.ets4

import sessioninfo.SessionInfo
import adjust2.AdjustStateTracker
import analytics.ConfigKey
import analytics.ets2.EtsEvent
import app.scopes.DispatcherScopes
import app.consent2.PartnerConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdjustParamsAppender(
    consent: Flow<PartnerConsentState>,
    private val adjustStateTracker: AdjustStateTracker,
) : EventListener {

    /**
     * Volatile because the consent collector writes it on the main scope while appendParams may
     * read it from another coroutine.
     */
    @Volatile
    private var adjustEnabled = false

    init {
        consent
            .onEach { status ->
                adjustEnabled = status.vendorConsents[ConfigKey.ADJUST] ?: false
            }
            .launchIn(DispatcherScopes.mainScope)
    }

    override suspend fun appendParams(event: EtsEvent) {
        if (!adjustEnabled) return

        val adjustState = adjustStateTracker.state.value
        if (adjustState.source == SessionInfo.Source.AdjustSdk) {
            val extras = event.params
            extras.putLong(
                "time_spent",
                (adjustState.timeSpentSeconds + 500L) / 1_000L
            )
            extras.putInt(
                "session_count",
                adjustState.sessionCount
            )
        }
    }
}
