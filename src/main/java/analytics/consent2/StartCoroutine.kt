/*
 * Restores consent-update state from the repository, folding in a leftover rejected consent, then
 * starts four coroutines in the given scope. Three of them turn queue status, consent-string and
 * config changes into ConsentEvent values sent to store.actions. The fourth drains that channel
 * into store.process one event at a time, so events are handled in the order they were sent.
 */
package analytics.consent2

import app.analytics.AnalyticsModule
import consent8.PersistedConsentUpdates
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Restores the persisted state, migrating a pending rejection left by the previous version,
 * then launches the collectors that feed the action channel.
 */
internal fun startConsentUpdates(scope: CoroutineScope, store: ConsentStateMachine) {
    val state = store.stateFlow
    val repository = store.consentRepository
    var persisted = repository.getAllConsentStates()
    val pendingRejection = repository.getPendingRejectedConsent()
    if (pendingRejection != null) {
        val analytics = AnalyticsModule.instance
        val level = Level.INFO
        if (analytics.enabled) {
            analytics.logger.log(
                level,
                "[FAIRFAX][CONSENT_UPDATE] migrating pending rejected consent from previous version",
            )
        }
        // Only the last 10 queued updates are kept.
        persisted = persisted.copy(
            queue = (persisted.queue.filter { item -> item.consentString != null } + pendingRejection).takeLast(10),
        )
        // Example: nine queued items with strings plus the rejection give ten, so all are kept.
        // Items without a consent string are dropped before the rejection is appended.
        repository.saveConsent(persisted)
        // The keys are cleared only after saveConsent, so the merged queue is written before its
        // source is removed.
        repository.getPrefs().edit({ it.remove("pending_rejected_consent_ts").remove("pending_rejected_consent_uid") }, true)
    }
    // The other fields keep their defaults, so consentState starts as PENDING and tcf as null
    // until events arrive.
    state.value = ConsentUpdateState(
        lastStatus = persisted.lastStatus,
        lastDelivered = persisted.lastDelivered,
        queue = persisted.queue,
    )
    // The message reads the state back from stateFlow, so it logs exactly what was just published.
    AnalyticsModule.instance.log(Level.INFO) {
        "[FAIRFAX][CONSENT_UPDATE] started: ${
            store.stateFlow.value.let { s ->
                PersistedConsentUpdates(
                    lastStatus = s.lastStatus,
                    lastDelivered = s.lastDelivered,
                    queue = s.queue,
                )
            }
        }"
    }

    scope.launch {
        for (event in store.actions) {
            // A failing event is logged and skipped, so the loop keeps handling later events.
            runCatching { store.process(event) }.onFailure { ex ->
                AnalyticsModule.instance.log(Level.SEVERE) { "[FAIRFAX][CONSENT_UPDATE] failed to handle $event: ${ex.message}" }
            }
        }
    }
    scope.launch {
        // For each status, the current consent string is sent before the state change, so process
        // sees them in that order.
        store.queue.collect { status ->
            val tcf = store.consentFlow.first()
            store.actions.trySend(
                ConsentEvent.ConsentStringChanged(tcf, System.currentTimeMillis(), store.idGenerator.getOrCreateUuid()),
            )
            store.actions.trySend(
                ConsentEvent.ConsentStateChanged(status, System.currentTimeMillis(), store.idGenerator.getOrCreateUuid()),
            )
        }
    }
    scope.launch {
        store.consentFlow.collect { tcf ->
            store.actions.trySend(
                ConsentEvent.ConsentStringChanged(tcf, System.currentTimeMillis(), store.idGenerator.getOrCreateUuid()),
            )
        }
    }
    scope.launch {
        // Only true values pass the filter, so NetworkAvailable is sent only when the config flow
        // emits true.
        store.config.filter { it }.collect {
            store.actions.trySend(
                ConsentEvent.NetworkAvailable(System.currentTimeMillis(), store.idGenerator.getOrCreateUuid()),
            )
        }
    }
}
