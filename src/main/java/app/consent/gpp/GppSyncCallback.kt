/*
 * Handles an asynchronous result in one of two ways chosen by kind. Kind 0 treats the result as a
 * first-party event source and uploads an impression event for the given ad type and info. Any
 * other kind treats it as a consent sync response. Stale generations are only logged. Otherwise it
 * reports a consent analytics event, restores the GPP controller's previous state, parses the GPP
 * string and section ids, writes the results, and marks the generation applied in the sync store.
 */
package app.consent.gpp

import ads.firstparty.FirstPartyEventSource
import app.consent.sync.SyncManagerImpl
import app.consent.sync.SyncEvent
import app.impression.AdInfo2
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import gpp.GppController
import java.util.logging.Level

/**
 * Callback shared by several call sites; [kind] selects which one it serves.
 */
class GppSyncCallback(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any,
) : (Any?) -> Unit {

    /**
     * The casts assume owner, argument and result match kind; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val adType = owner as AdType
                val adInfo = argument as AdInfo2
                result as FirstPartyEventSource
                result.createImpressionEvent(adType, adInfo)?.let(result::uploadEvent)
            }
            else -> {
                val manager = owner as SyncManagerImpl
                val currentState = argument as SyncManagerImpl.SyncAttempt
                @Suppress("UNCHECKED_CAST")
                val response = result as Map<String, Any?>

                val store = manager.scope
                val session = manager.userSession
                val generation = currentState.generation
                // A response older than the applied generation is ignored, for example generation
                // 3 arriving after 4 was applied; a response whose generation equals the applied
                // one is still processed.
                if (generation < store.publishedState.value.appliedGeneration) {
                    val log = ConsentLog.log
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.INFO,
                            "[Sync] sync response [generation=$generation] is stale, ignored"
                        )
                    }
                } else {
                    val log = ConsentLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[Sync] sync request success, response=$response")
                    }

                    val config = manager.syncConfig
                    val analyticsState = session.eprivacyConsent.getAnalyticsListInfo()
                    val event = Event.Builder(
                        "gdpr_consent_sent",
                        false,
                        false
                    )
                        .apply {
                            config.header.onEvent(this)
                            // Concatenates, with no separator, the state of each visible analytics
                            // entry in list order.
                            putValue(
                                AnalyticsData.analyticsList
                                    .filter { it.isVisible }
                                    .joinToString("") { analyticsState.stateOf(it) },
                                "consent_analytics_state"
                            )
                            config.footer.onEvent(this)
                        }
                        .build()
                    config.analytics.track(event)

                    val controller = manager.gppController
                    val errorHandler: (Throwable) -> Unit = { error -> manager.onGppError(error) }
                    // Any saved previous controller state is restored before new values are
                    // written.
                    controller.previousState()?.let { controller.restoreState(it) }

                    // Missing keys become empty strings; other values are converted to strings and
                    // trimmed before parsing.
                    val gppString = response["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
                    val gppSid = response["IABGPP_GppSID"]?.toString()?.trim() ?: ""

                    val parsed = runCatching { GppController.parseGpp(gppString, gppSid) }
                    // Runs only after a successful parse. The raw response is copied into
                    // preferences. Each parsed section is written under its mapped key, if there
                    // is one, and always under IABGPP_<key>_String. Then the batch is committed.
                    parsed.onSuccess { gppValues ->
                        controller.preferences.putAll(response)
                        for ((key, value) in gppValues) {
                            val mappedKey = controller.keyMapping[key]
                            if (mappedKey != null) {
                                controller.putString(mappedKey, value)
                            }
                            controller.putString("IABGPP_${key}_String", value)
                        }
                        controller.commit()
                    }
                    // On a parse failure, the error is logged and passed to the manager's
                    // onGppError, and nothing is written to the controller.
                    parsed.exceptionOrNull()?.let { error ->
                        val errorLog = ConsentLog.log
                        if (errorLog.isEnabled) {
                            errorLog.logger.log(
                                Level.INFO,
                                "${controller.logTag} Error processing GPP string: CODE: ${error.message}"
                            )
                        }
                        errorHandler(error)
                    }

                    // Dispatched whether or not the parse succeeded.
                    store.dispatch(SyncEvent.SyncApplied(generation))
                }
            }
        }
    }
}
