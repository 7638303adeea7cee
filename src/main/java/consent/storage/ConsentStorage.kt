/*
 * Persists consent state in a SharedPreferences file through a lazily created PrefsCacheStore. It
 * keeps the last status, the last delivered consent string and a JSON queue of pending updates,
 * and separately reads a single pending rejected consent. getAllConsentStates reads exactly the
 * keys saveConsentAction writes. resetRejectedConsentList clears the store but carries rejected
 * updates over into the queue.
 */
package consent.storage

import android.content.Context
import android.content.SharedPreferences
import app.viewbinding.prefs
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import consent8.ConsentStringState
import consent8.PendingConsentUpdate
import consent8.PersistedConsentUpdates
import consent8.TcfConsent
import prefstore.PrefsCacheStore
import kotlinx.coroutines.CoroutineScope

internal class ConsentStorage(
    context: Context,
    scope: CoroutineScope,
) {
    private val prefs: SharedPreferences = context.prefs("fairfax_prefs")
    /**
     * The store is built on the first getPrefs call and receives the scope passed to this class.
     */
    private val lazyStore = lazy {
        PrefsCacheStore(prefs, scope)
    }

    fun resetRejectedConsentList() {
        // Everything is read before the clear below, since clearing first would lose the rejected
        // entries to be kept.
        val pendingUpdates = getAllConsentStates().queue
        val all = listOfNotNull(getPendingRejectedConsent()) + pendingUpdates
        val modifications = all.filter { it.status == "rejected" }
        getPrefs().edit({ it.clear() }, true)
        // The separate pending_rejected_consent keys are not rewritten, so that entry survives
        // only as a queue item.
        if (modifications.isNotEmpty()) {
            saveConsent(PersistedConsentUpdates.EMPTY.withQueue(modifications))
        }
    }

    fun getAllConsentStates(): PersistedConsentUpdates {
        val consentString = getPrefs().getString("last_consent_st").get()
        val consentStatus = getPrefs().getString("last_consent_status").get()
        // Three states: a missing key means Unknown, an empty string means Value(null), and any
        // other text is kept as the consent string.
        val consentStringState = if (consentString == null) {
            ConsentStringState.Unknown
        } else {
            ConsentStringState.Value(if (consentString == "") null else consentString)
        }
        val updatesJson = getPrefs().getString("pending_consent_updates").get()
        // A missing or blank value gives an empty list, and text that is not a JSON array also
        // gives an empty list. An element that is not an object, or that lacks status, ts or uid,
        // is dropped on its own without discarding the rest.
        val pendingUpdates = if (!updatesJson.isNullOrBlank()) {
            // Unparsable JSON is treated as an empty list
            val jsonArray = runCatching { JsonParser.parseString(updatesJson).asJsonArray }
                .getOrDefault(JsonArray())
            jsonArray.mapNotNull { element ->
                element.takeIf { it is JsonObject }?.asJsonObject?.let { json ->
                    runCatching {
                        PendingConsentUpdate(
                            json.get("status").asString,
                            json.get("ts").asLong,
                            json.get("uid").asString,
                            PendingConsentUpdate.parse(json),
                        )
                    }.getOrNull()
                }
            }
        } else {
            emptyList()
        }
        return PersistedConsentUpdates(consentStatus, consentStringState, pendingUpdates)
    }

    fun getPendingRejectedConsent(): PendingConsentUpdate? {
        val timestamp = getPrefs().longValue(0L, "pending_rejected_consent_ts").get()
        val uid = getPrefs().getString("pending_rejected_consent_uid").get()
        // A missing timestamp reads as the default 0, so an entry exists only with a positive
        // timestamp and a stored uid; it never carries a consent string.
        if (timestamp > 0L && uid != null) {
            return PendingConsentUpdate("rejected", timestamp, uid, null)
        }
        return null
    }

    fun getPrefs(): PrefsCacheStore = lazyStore.value

    fun saveConsent(consent: PersistedConsentUpdates) {
        getPrefs().edit(saveConsentAction(consent), true)
    }
}

/** Writes [consent] under the keys [ConsentStorage.getAllConsentStates] reads. */
private fun saveConsentAction(consent: PersistedConsentUpdates): (SharedPreferences.Editor) -> Unit = { editor ->
    if (consent.lastStatus == null) editor.remove("last_consent_status") else editor.putString("last_consent_status", consent.lastStatus)
    when (val delivered = consent.lastDelivered) {
        // Removing the key for Unknown and writing "" for a null string is what lets the reader
        // tell the three states apart.
        ConsentStringState.Unknown -> editor.remove("last_consent_st")
        is ConsentStringState.Value -> editor.putString("last_consent_st", delivered.consentString ?: "")
    }
    val queue = JsonArray()
    consent.queue.forEach { update ->
        queue.add(JsonObject().apply {
            addProperty("status", update.status)
            addProperty("ts", update.timestamp)
            addProperty("uid", update.userId)
            // st_kind records which TcfConsent variant was queued, with st written only for a
            // Value; a null consent string writes neither key.
            when (val st = update.consentString) {
                is TcfConsent.Value -> { addProperty("st_kind", "value"); addProperty("st", st.tcfString) }
                TcfConsent.NotApplicable -> addProperty("st_kind", "not_applicable")
                TcfConsent.NotReceived -> addProperty("st_kind", "not_received")
                TcfConsent.Superseded -> addProperty("st_kind", "superseded")
                null -> Unit
            }
        })
    }
    editor.putString("pending_consent_updates", queue.toString())
}
