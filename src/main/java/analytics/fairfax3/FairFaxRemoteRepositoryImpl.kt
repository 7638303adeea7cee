/*
 * Sends consent updates and event batches to the FairFax backend, and builds event payload JSON
 * under a byte limit. Consent reports build their payload on the default dispatcher and send it on
 * the IO context. Event reports hand the list to sendEvents on the default dispatcher. prepareBody
 * merges global parameters with events grouped by name. It adds events one at a time until the
 * serialized body would exceed the configured maximum, then returns the JSON along with the ids it
 * included.
 */
package analytics.fairfax3

import app.network.AttributionApi
import fairfax.BaseParamsResolver
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config4.FairFaxConfig
import domain.EventPayload
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import analytics.fairfax.transport.SignedHttpsTransport
import app.analytics.AnalyticsModule
import model.SendResponse
import java.util.logging.Level

internal class FairFaxRemoteRepositoryImpl(
    private val config: FairFaxConfig,
    private val baseParamsResolver: BaseParamsResolver,
    internal val deviceInfo: SignedHttpsTransport
) : AttributionApi {

    /**
     * includedEventIds holds only events whose JSON is inside json. The event that pushed the size
     * over the limit is not among them.
     */
    data class PayloadResult(
        val json: String,
        val includedEventIds: Set<Long>
    )

    override suspend fun reportAttribution(
        eventName: String,
        consentString: String?,
        timestamp: Long,
        userId: String
    ): Result<Unit> {
        /**
         * Payload construction runs on the default dispatcher, while the network send below runs
         * on the IO context.
         */
        val payload = withContext(AppDispatchers.defaultDispatcher) {
            buildConsentPayload(
                userId = userId,
                consentStatus = eventName,
                consentDetail = consentString,
                timestamp = timestamp
            )
        }
        val logger = AnalyticsModule.instance
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] sending: $payload")
        }
        return withContext(AppDispatchers.ioContext) {
            sendConsentValue(payload)
        }
    }

    override suspend fun reportExclusions(events: List<EventPayload>): SendResponse {
        return withContext(AppDispatchers.defaultDispatcher) {
            sendEvents(this@FairFaxRemoteRepositoryImpl, events)
        }
    }

    internal suspend fun prepareBody(
        events: List<EventPayload>,
        playerId: String?,
        skippedKeys: Set<String>,
    ): PayloadResult {
        val maxSize = config.maxPayloadSizeBytes

        val root = JsonObject()
        val eventsJson = JsonObject()
        val consumedIds = mutableSetOf<Long>()

        // Global parameters come from the resolver, plus user_id when playerId is given, minus any
        // skipped keys. A skipped key named user_id also removes the id just added.
        val globalParams = baseParamsResolver.asJson()
        if (playerId != null) {
            globalParams.addProperty("user_id", playerId)
        }
        skippedKeys.forEach { key -> globalParams.remove(key) }

        root.add("global_parameters", globalParams)
        root.add("events", eventsJson)

        // groupBy keeps names in first-seen order, so each name becomes one array under events.
        val groups = events.groupBy { it.name }

        for ((name, list) in groups) {
            val eventList = JsonArray()
            eventsJson.add(name, eventList)

            for (item in list) {
                val paramsStr = item.params
                val timestamp = item.timestamp

                // Each stored params string must parse as a JSON object; otherwise the parser
                // throws and no payload is returned.
                val paramsJson = JsonParser.parseString(paramsStr).asJsonObject

                // The age is clamped at zero, so a future timestamp gives event_age 0.
                val eventAge = maxOf(System.currentTimeMillis() - timestamp, 0L)
                paramsJson.addProperty("event_age", eventAge)
                paramsJson.addProperty("timestamp", timestamp)
                eventList.add(paramsJson)

                val logger = AnalyticsModule.instance
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[FAIRFAX][PAYLOAD][SIZE_BYTES] Try to add event: ${item.name}")
                }

                // The size is the UTF-8 length of the whole document with the new event included,
                // re-serialized for every event. For example, if an event brings the total to 1010
                // bytes against a 1000-byte limit, that event is rejected.
                val size = root.toString().toByteArray(Charsets.UTF_8).size
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[FAIRFAX][PAYLOAD][SIZE_BYTES] Total size: ${size}b")
                }

                // Over the size limit: take the last event out again and send what fit
                if (size > maxSize) {
                    if (logger.isEnabled) {
                        logger.javaLogger.log(
                            Level.INFO,
                            "[FAIRFAX][PAYLOAD][SIZE_BYTES] Limit reached! Skipping last event: ${item.name}"
                        )
                    }
                    // The rejected event is the last item of the current array. An array left
                    // empty drops its name key. Returning here means no later event is tried, even
                    // a smaller one. If the very first event is too large, the id set comes back
                    // empty.
                    eventList.remove(eventList.size() - 1)
                    if (eventList.size() == 0) {
                        eventsJson.remove(name)
                    }
                    return PayloadResult(root.toString(), consumedIds)
                }
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[FAIRFAX][PAYLOAD][SIZE_BYTES] Event added: ${item.name}")
                }
                // The id is recorded only after the size check passes, so it matches what the JSON
                // holds.
                consumedIds.add(item.id)
            }
        }

        // Reached only when every event fit under the limit.
        return PayloadResult(root.toString(), consumedIds)
    }
}
