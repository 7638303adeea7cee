/*
 * Sends tracking events to the ETS server over HTTP. A batch becomes one JSON array posted to
 * /pack, and a single event becomes one JSON object posted to /track. Both carry the app id
 * header, plus the adid header when one is set. Any response status or thrown exception is reduced
 * to a SendResult.
 */
package app.viewmodel

import analytics.ets2.SendResult
import analytics.ets3.EtsTrackerModule
import app.ets.EtsEvent
import app.ets.RequestSender
import network2.ConnectionManager
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/** The ETS server's address: the setting `analytics.ets.url` (a system property), else the program's server. */
internal fun etsServerUrl(): String = System.getProperty("analytics.ets.url") ?: "https://ets.tracker.example"

internal class EtsHttpSender(
    private val appId: String,
    connectionManager: ConnectionManager
) : RequestSender {

    private val serializer = EventSerializer()
    /**
     * Built on first send from the shared client, with a pool that keeps no idle connections.
     */
    private val client = lazy {
        connectionManager.getHttpClient().newBuilder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
            .build()
    }

    override suspend fun sendRequest(event: EtsEvent): SendResult {
        val request = when (event) {
            is EtsEvent.BatchEvent -> {
                // The commas here and the brackets on the next line form an array: two events give
                // [{...},{...}], and an empty list gives [].
                val eventsBody = event.events.joinToString(",", transform = serializer::serializeEvent)
                val payloadText = "[$eventsBody]"
                Request.Builder()
                    .post(payloadText.toRequestBody(JSON_MEDIA_TYPE))
                    .url("${etsServerUrl()}/pack")
                    .header("x-easy-appid", appId)
                    .also {
                        // An empty adid leaves the header out entirely.
                        if (event.adid.isNotEmpty()) {
                            it.header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }
            is EtsEvent.SingleEvent -> {
                val payloadText = serializer.serializeEvent(event.event)
                Request.Builder()
                    .post(payloadText.toRequestBody(JSON_MEDIA_TYPE))
                    .url("${etsServerUrl()}/track")
                    .header("x-easy-appid", appId)
                    .also {
                        if (event.adid.isNotEmpty()) {
                            it.header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }
        }
        try {
            val response = client.value.newCall(request).execute()
            return response.use {
                // Any status from 200 to 499 counts as OK, so a 404 returns OK, while a 503
                // returns ERROR_SERVER_NOT_AVAILABLE.
                when (it.code) {
                    in 200..499 -> SendResult.OK
                    else -> SendResult.ERROR_SERVER_NOT_AVAILABLE
                }
            }
        } catch (e: Exception) {
            // Any exception from the call is logged at fine level and reported as the server being
            // unavailable instead of being thrown.
            EtsTrackerModule.logFine { "Error on sendRequest: ${e.message}" }
            return SendResult.ERROR_SERVER_NOT_AVAILABLE
        }
    }
}
