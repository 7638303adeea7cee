/*
 * Builds a UI state snapshot from the manager's GDPR consent and the dispatcher's current sync
 * state.
 */
package app.consent2

import app.consent.sync.SyncState2

/** Строит ConsentUiState из текущего GDPR-согласия и состояния синхронизации. */
internal class ConsentStateMapper(private val manager: ConsentManagerImpl) : Function1<Unit, ConsentUiState> {

    override fun invoke(p1: Unit): ConsentUiState {
        val allowed = manager.gdprConsent.isAllowed()
        // The string is kept only when consent is allowed and the string is non-empty. Otherwise
        // it is null.
        val consentString = manager.gdprConsent.getConsentString().takeIf { allowed && it.isNotEmpty() }
        val state = manager.dispatcher.state.value as SyncState2
        // Synced needs matching generations and no pending sync. For example, requested 3 and
        // applied 2 give false.
        return ConsentUiState(
            consentAllowed = allowed,
            consentString = consentString,
            isSynced = state.requestedGeneration == state.appliedGeneration && !state.shouldSync
        )
    }

}
