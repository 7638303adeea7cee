/*
 * Keeps the consent-reporting state and turns each consent event into a new state plus at most one
 * send action. process folds an event into ConsentUpdateState and reconciles the tail of the
 * pending queue with the current TCF string. It then saves the persisted part if that part
 * changed, publishes the result on stateFlow, and sends the queue's last entry when that is
 * allowed. sendEvent reports that entry through the attribution API and turns the outcome into a
 * Delivered, DeliveryRejected or DeliveryFailed event. process handles that event in its next loop
 * turn and stops when no send is due.
 */
package analytics.consent2

import analytics.fairfax3.UuidProvider
import app.network.AttributionApi
import app.analytics.AnalyticsModule
import app.consent2.TcfConsentString
import consent.storage.ConsentStorage
import consent8.ConsentState
import consent8.ConsentStringState
import consent8.PendingConsentUpdate
import consent8.PersistedConsentUpdates
import consent8.TcfConsent
import consent8.toTcfString
import errors.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class ConsentStateMachine(
    val scope: CoroutineScope,
    val consentRepository: ConsentStorage,
    val idGenerator: UuidProvider,
    private val apiProvider: () -> AttributionApi,
    val queue: StateFlow<ConsentState>,
    val consentFlow: Flow<TcfConsentString>,
    val config: Flow<Boolean>,
) {

    /**
     * Unlimited capacity, so sending an event into this channel never suspends.
     */
    val actions = Channel<ConsentEvent>(capacity = Channel.UNLIMITED)

    val stateFlow = MutableStateFlow(ConsentUpdateState())

    /**
     * ConsentStarter flips this with compareAndSet, so the consent update collector is launched a
     * single time.
     */
    val started = AtomicBoolean(false)

    // Applies the event, persists and publishes the new state, then sends pending updates
    // and keeps processing the events their results produce.
    suspend fun process(event: ConsentEvent) {
        // e holds the event being handled; each send's outcome becomes the next e, so one call can
        // deliver several entries in turn.
        var e: ConsentEvent? = event
        while (e != null) {
            val s = stateFlow.value
            val lastStatus = s.lastStatus
            val queue = s.queue
            val isSendBlocked = s.isSendBlocked

            val newState = when (e) {
                is ConsentEvent.ConsentStateChanged -> {
                    val newValue = e.state
                    // A send block survives only when the consent state is unchanged; any
                    // different value clears it.
                    val unblocked = isSendBlocked && newValue == s.consentState
                    var next = s.copy(consentState = newValue, isSendBlocked = unblocked)
                    val newStatus = newValue.toStatusString()
                    // Only granted or denied open a new entry, and only when the status differs
                    // from the last one. Entries still lacking a consent string are closed as
                    // Superseded, and the new entry waits with a null string.
                    if (newStatus != null && newStatus != lastStatus) {
                        val closed = queue.map { update ->
                            if (update.consentString == null) {
                                update.withConsent(TcfConsent.Superseded)
                            } else update
                        }
                        val added = PendingConsentUpdate(newStatus, e.at, e.userId, null)
                        // Keeps at most the 10 newest entries, so an eleventh addition drops the
                        // oldest.
                        val updated = (closed + added).takeLast(10)
                        next = next.copy(lastStatus = newStatus, queue = updated)
                    }
                    next
                }

                is ConsentEvent.ConsentStringChanged -> {
                    val t = e.info
                    // As with the consent state, a different TCF value clears the send block.
                    val blocked = isSendBlocked && t == s.tcf
                    s.copy(tcf = t, isSendBlocked = blocked)
                }

                is ConsentEvent.NetworkAvailable -> {
                    s.copy(isSendBlocked = false)
                }
                is ConsentEvent.Delivered -> {
                    val update = e.entry
                    val string = update.consentString
                    // Consents that are not a Value, such as NotApplicable or Superseded, are
                    // recorded as delivered with a null string.
                    val tcfValue = (string as? TcfConsent.Value)?.tcfString
                    val delivered = ConsentStringState.Value(tcfValue)
                    val remaining = queue.minus(update)
                    s.copy(lastDelivered = delivered, queue = remaining)
                }

                is ConsentEvent.DeliveryFailed -> {
                    // The entry stays queued, and sends stop until a network event or a changed
                    // consent or TCF value clears the block.
                    s.copy(isSendBlocked = true)
                }

                is ConsentEvent.DeliveryRejected -> {
                    val remaining = queue.minus(e.entry)
                    // The rejected entry is removed, and sending is blocked as well.
                    s.copy(isSendBlocked = true, queue = remaining)
                }

                is ConsentEvent.UserDataCleared -> {
                    // Forgets the last status and delivery; only entries whose status is
                    // "rejected" stay queued.
                    s.copy(
                        lastStatus = null,
                        lastDelivered = ConsentStringState.Unknown,
                        queue = queue.filter { it.status == "rejected" }
                    )
                }
            }

            // Calculate effects
            val ts = e.at
            val author = e.userId
            val tcf = newState.tcf
            val consentState = newState.consentState
            val st = newState.lastStatus
            var newQueue = newState.queue
            // Without a TCF state, the queue is neither changed nor sent.
            val (saved, effects) = if (tcf == null) {
                newState to emptyList<SyncAction>()
            } else {

                val newConsent = when {
                    // null means the TCF string applies but is not synced yet, so no consent can
                    // be attached to an entry.
                    !tcf.isSynced && tcf.applies -> null
                    !tcf.applies -> TcfConsent.NotApplicable
                    tcf.value != null -> TcfConsent.Value(tcf.value)
                    else -> TcfConsent.NotReceived //Waiting for user's choice
                }

                // addition to the queue
                val last = newQueue.lastOrNull()
                newQueue = when {
                    last == null -> { //the queue is empty
                        if (newConsent != null) {
                            val ls = st
                            // With an empty queue, a new entry is made only if lastStatus matches
                            // the current status and the consent differs from the last delivered
                            // one. For example, delivered Value("A") and new Value("B") enqueue
                            // one entry, while NotApplicable against a delivered null string does
                            // not.
                            if (ls != null && ls == consentState.toStatusString()) {
                                val diff = when (val delivered = newState.lastDelivered) {
                                    // With nothing delivered yet, only a real TCF value counts as
                                    // a change.
                                    ConsentStringState.Unknown -> newConsent is TcfConsent.Value
                                    is ConsentStringState.Value -> {
                                        (newConsent as? TcfConsent.Value)?.tcfString != delivered.consentString
                                    }
                                }
                                if (diff) {
                                    listOf(PendingConsentUpdate(ls, ts, author, newConsent))
                                } else newQueue
                            } else newQueue
                        } else {
                            newQueue
                        }
                    }
                    last.consentString == null ->  { // the last item is waiting the user's choice
                        if (newConsent != null) {
                            // The waiting tail entry is swapped for a copy that carries the
                            // consent now known.
                            newQueue.dropLast(1) + last.withConsent(newConsent)
                        } else newQueue
                    }
                    // The tail entry already holds a consent for the current status, but a
                    // different one has arrived, so it is replaced before sending.
                    last.status == st && newConsent != null &&
                            newConsent != last.consentString -> { // it is time to reconcile the last choice
                        newQueue.dropLast(1) + last.withConsent(newConsent)
                    }
                    else -> newQueue
                }

                val next = newQueue.lastOrNull()
                // Only the queue's last entry is sent. It must have a consent string, sends must
                // not be blocked, and the state must not be AUTO_CONSENT_REGION.
                val effects: List<SyncAction> = when {
                    next != null && next.consentString != null &&
                            !newState.isSendBlocked -> {
                        when (consentState) {
                            ConsentState.AUTO_CONSENT_REGION -> {
                                emptyList()
                            }
                            else -> {
                                listOf(SyncAction.Send(next))
                            }
                        }
                    }
                    else -> emptyList()
                }

                newState.copy(queue = newQueue) to effects
            }

            val newSaved = PersistedConsentUpdates(
                saved.lastStatus, saved.lastDelivered,
                saved.queue
            )
            val oldSaved = PersistedConsentUpdates(
                lastStatus, s.lastDelivered,
                queue
            )
            // Only lastStatus, lastDelivered and the queue are persisted, so changes to the TCF
            // state, the consent state or the block flag alone cause no write.
            if (newSaved != oldSaved) {
                consentRepository.saveConsent(newSaved)
            }
            // Published after the save call, so observers receive the state that was just
            // persisted.
            stateFlow.value = saved


            AnalyticsModule.instance.run {
                if (enabled) logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] ${e::class.java.simpleName} -> lastStatus=${saved.lastStatus}, queue=${saved.queue}, effects=$effects")
            }


            // Only a Send effect keeps the loop going, and its result event is processed next. For
            // example, Delivered removes the entry and may trigger a send of the new last one.
            e = when (val eff = effects.firstOrNull()) {
                is SyncAction.Send -> sendEvent(eff)
                else -> null
            }
        }
    }


    private suspend fun sendEvent(u: SyncAction.Send): ConsentEvent {
        // Any throwable from the call or from getOrThrow is captured rather than propagated.
        val throwable = try {
            val api = apiProvider()
            api.reportAttribution(
                u.entry.status, u.entry.consentString?.toTcfString(),
                u.entry.timestamp, u.entry.userId
            ).getOrThrow()
            null
        } catch (e: Throwable) { e }
        return when {
            throwable == null -> {
                AnalyticsModule.instance.run {
                    if (enabled) logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] ${u.entry.status}: delivered")
                }
                // Result events carry the current time and the provider's user id, not the entry's
                // values.
                return ConsentEvent.Delivered(u.entry,
                    System.currentTimeMillis(), idGenerator.getOrCreateUuid()
                )
            }

            // An ApiException counts as a server rejection and drops the entry; any other error
            // keeps the entry for a retry.
            throwable is ApiException -> {
                AnalyticsModule.instance.run {
                    if (enabled) logger.log(Level.SEVERE, "[FAIRFAX][CONSENT_UPDATE] ${u.entry.status}: rejected by server (${throwable.message}), dropped from the queue")
                }
                return ConsentEvent.DeliveryRejected(u.entry,
                    System.currentTimeMillis(), idGenerator.getOrCreateUuid()
                )
            }

            else -> {
                AnalyticsModule.instance.run {
                    if (enabled) logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] ${u.entry.status}: not delivered (${throwable.message}), kept, will retry")
                }
                return ConsentEvent.DeliveryFailed(System.currentTimeMillis(),
                    idGenerator.getOrCreateUuid()
                )
            }
        }
    }
}
