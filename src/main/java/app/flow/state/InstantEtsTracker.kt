/*
 * Sends single events straight to the ETS server without storing them. trackEvent logs the event,
 * then launches a coroutine on this object's own scope. The coroutine serializes the params to
 * JSON, wraps the event in a SingleEvent request and hands it to the RequestSender. Any exception
 * while building or sending becomes ERROR_UNKNOWN. handleResult only logs the outcome, so a failed
 * event is not retried.
 */
package app.flow.state

import android.content.Context
import android.os.Bundle
import analytics.ets.logger.EtsLog
import analytics.ets2.EtsEvent
import analytics.ets2.SendResult
import flow.AppDispatchers
import app.ets.EtsEvent as EtsRequest
import app.ets.RequestSender
import app.events.EventDbo
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.GsonBuilder
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sdk.EtsComponent
import sdk.GsonCache

/**
 * Instant ets tracker.
 *
 * @param context application context.
 * @param appId application id.
 */
class InstantEtsTracker(
    context: Context,
    val appId: String,
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and later sends; the handler
     * logs anything that escapes a coroutine.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + AppDispatchers.ioContext + CoroutineExceptionHandler { _, exception ->
            val log = EtsLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[InstantEtsTracker] CoroutineException!", exception)
            }
        }

    private val component = EtsComponent(context, appId)

    /**
     * Resolved on first use inside a send coroutine, so it is created on the IO context rather
     * than the caller's thread.
     */
    private val requestSender: RequestSender by lazy {
        component.requestSender()
    }

    fun trackEvent(event: EtsEvent) {
        val log = EtsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Sending instant event name=${event.name}, params=${event.params}")
        }
        launch {
            val eventName = event.name

            val sendResult = try {
                val sender = requestSender
                // Shares one Gson with BundleSerializer through GsonCache and builds it only when
                // none is cached.
                val gson = GsonCache.gson ?: GsonBuilder()
                    .registerTypeAdapter(Bundle::class.java, BundleSerializer())
                    .create()
                    .also { GsonCache.gson = it }
                val request = EtsRequest.SingleEvent(
                    "",
                    appId,
                    EventDbo(
                        timestamp = event.timestamp,
                        name = event.name,
                        payloadText = gson.toJson(event.params, Bundle::class.java),
                        isImmediate = event.isImmediate,
                    )
                )
                sender.sendRequest(request)
            } catch (throwable: Throwable) {
                val errorLog = EtsLog.log
                if (errorLog.isEnabled) {
                    errorLog.logger.log(
                        Level.SEVERE,
                        "[InstantEtsTracker] Error on send Instant event, name: $eventName",
                        throwable
                    )
                }
                SendResult.ERROR_UNKNOWN
            }

            handleResult(sendResult, eventName)
        }
    }

    /**
     * Returns at once when logging is off, since the result has no other effect.
     */
    private fun handleResult(sendResult: SendResult, eventName: String) {
        val log = EtsLog.log
        if (!log.isEnabled) return
        // Results without their own branch, such as ERROR_UNKNOWN from the catch above, fall
        // through to the generic message.
        val message = when (sendResult) {
            SendResult.NO_CONNECTION ->
                "[InstantEtsTracker] " +
                        "Instant event send skipped, no connection, name: $eventName"

            SendResult.SENT ->
                "[InstantEtsTracker] " +
                        "Instant event sent successfully, name: $eventName"

            SendResult.SERVER_NOT_AVAILABLE ->
                "[InstantEtsTracker] " +
                        "Instant event send skipped, server not available, name: $eventName"

            else ->
                "[InstantEtsTracker] " +
                        "Instant ignore result: $sendResult"
        }
        log.logger.log(Level.INFO, message)
    }
}
