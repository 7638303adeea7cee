/*
 * Fetches the server event list over HTTP and returns a result rather than throwing. A missing
 * advertising ID, a failed call, a non-success status, a blank body or a JSON parse error is each
 * thrown inside runCatching. The error is then logged and replaced by an empty ServerEventsDto.
 */
package analytics.serverevents

import app.analytics.AnalyticsModule
import com.google.gson.Gson
import fairfax.dto.ServerEventsDto
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import web.device.DeviceInfo

internal class ServerEventRequest(
    private val httpClient: OkHttpClient,
    private val deviceInfo: DeviceInfo
) {

    private val gson: Gson = Gson()

    suspend operator fun invoke(): ServerEventsDto {
        // execute() blocks, so the whole request runs inside AppDispatchers.ioContext.
        return withContext(AppDispatchers.ioContext) {
            runCatching {
                val advertisingId = deviceInfo.advertisingId
                    ?: throw RuntimeException("Can't load server events: advertisingId is null")
                // When the server.events.url system property is set, its value gets
                // /events?revision=1 appended, so base B becomes B/events?revision=1. Otherwise
                // EVENTS_URL is used, and FORCE_NETWORK skips any cached response.
                val request = Request.Builder()
                    .url(System.getProperty(EVENTS_URL_SETTING)?.let { "$it/events?revision=1" } ?: EVENTS_URL)
                    .addHeader(X_EASY_ADVERTISING_ID_KEY, advertisingId)
                    .addHeader(X_EASY_BUNDLE_ID_KEY, deviceInfo.appPackageName)
                    .addHeader(X_EASY_PLATFORM_KEY, ANDROID_PLATFORM)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .get()
                    .build()

                // use closes the response even when the status check or parsing throws.
                val body = httpClient.newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body.isNullOrBlank()) {
                        throw RuntimeException("Failed to load server events: Invalid response or empty body")
                    }
                    gson.fromJson(body, ServerEventsDto::class.java)
                }
                body
            }.getOrElse { exception ->
                AnalyticsModule.Log.error(exception) {
                    "LoadServerEvents error: ${exception.message}"
                }
                ServerEventsDto(emptyList())
            }
        }
    }

    private companion object {
        const val EVENTS_URL = "https://server-events.example/events?revision=1"
        /** A run or test points the request at the stand-in server on this machine. */
        const val EVENTS_URL_SETTING = "server.events.url"
        const val X_EASY_ADVERTISING_ID_KEY = "X-Easy-advertising-id"
        const val X_EASY_BUNDLE_ID_KEY = "X-Easy-bundle-id"
        const val X_EASY_PLATFORM_KEY = "X-Easy-platform"
        const val ANDROID_PLATFORM = "android"
    }
}
