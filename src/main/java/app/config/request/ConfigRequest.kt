/*
 * Builds and sends one POST for the app's remote config and turns the reply into a download
 * result. execute switches to the IO context and gathers A/B groups, app, attribution, device,
 * external-id and system values from the DeviceInfoBundle into one JSON object. It optionally
 * gzips that object and adds the eTag and sandbox headers. It then suspends on an OkHttp call
 * until the callback resumes it. The reply becomes a Success with the body and new eTag, a
 * NotModified on 304, or a Failure.
 */
package app.config.request

import app.config.logging.CONFIG
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import memory.MemoryInfoReader
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import download.DownloadRequest
import download.DownloadResult
import web.device.DeviceInfoBundle
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.logging.Level
import java.util.zip.GZIPOutputStream

/**
 * Holds one request's inputs. An empty eTag, or a null or empty sandboxId, leaves the matching
 * header off, and gzip picks both the body form and the Content-Encoding header.
 */
internal class ConfigRequest(
    internal val url: String,
    private val appId: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val params: DeviceInfoBundle,
    private val gzip: Boolean
) : DownloadRequest<ConfigResult> {
    /**
     * Everything in execute runs on this context rather than the caller's, including building the
     * JSON, reading memory and compressing.
     */
    private val dispatcher = AppDispatchers.ioContext

    override suspend fun execute(client: OkHttpClient): DownloadResult<ConfigResult> {
        return withContext(dispatcher) {
            // FORCE_NETWORK keeps OkHttp's cache from answering, so any 304 comes from the server
            // itself.
            val requestBuilder = Request.Builder()
                .url(url)
                .header(HEADER_EAID, appId)
                .cacheControl(CacheControl.FORCE_NETWORK)

            val deviceInfo = params.deviceInfo
            // The A/B config is used only when reading its params does not throw; otherwise the ab
            // array is sent empty.
            val abTests = params.adsConfig?.takeIf { runCatching { it.params }.isSuccess }

            val json = JsonObject()
            val ab = JsonArray()
            abTests?.params?.forEach { (expName, expValue) ->
                ab.add(JsonObject().apply {
                    addProperty("name", expName)
                    addProperty("group", expValue)
                })
            }
            // The array is added even when it is empty, so the body always has an ab key.
            json.add("ab", ab)


            json.add("app", JsonObject().apply {
                addProperty("app_version", deviceInfo.appVersion)
                addProperty("app_version_code", deviceInfo.appVersionCode)
                addProperty("module_version", deviceInfo.sdkVersion)
                addProperty("module_type", deviceInfo.stream)
                addProperty("bundle_id", deviceInfo.packageName)
                addProperty("installer", deviceInfo.installer)
                addProperty("s_cnt", deviceInfo.sessionTracker.session.id)
                addProperty("s_ver_cnt", (deviceInfo.sessionTracker.session as? app.session.SessionImpl)?.vid)
                addProperty("session_ns", deviceInfo.sessionTracker.session.id)
                addProperty("cold_start", if (deviceInfo.coldStart.get()) 1 else 0)

                val attributionRepository = params.attributionDataProvider.repository

                attributionRepository.newCampaign.get()?.let {
                    addProperty("by", it)
                }

                attributionRepository.campaign.get()?.let {
                    addProperty("by_ca", it)
                }

                // NaN or infinite amounts are left out, since JSON has no form for them; the same
                // holds for by_c_n below.
                attributionRepository.costAmount.get()
                    ?.takeIf { it.isFinite() }
                    ?.let {
                        addProperty("by_c", it)
                    }

                attributionRepository.newNetwork.get()?.let {
                    addProperty("by_n", it)
                }

                attributionRepository.network.get()?.let {
                    addProperty("by_ca_n", it)
                }

                attributionRepository.newCostAmount.get()
                    ?.takeIf { it.isFinite() }
                    ?.let {
                        addProperty("by_c_n", it)
                    }

                // Extra params are added after the fixed keys, and Gson's add replaces an existing
                // key, so an extra entry named like app_version would override it.
                params.extraParams?.forEach { (key, value) ->
                    add(key, value)
                }

                params.analytics?.metrics?.let { metrics -> add("metrics", metrics) }

                // Dynamic params come last and can override both the fixed and the extra keys;
                // entries whose value is null are skipped.
                params.deviceInfoDynamicParams.params.forEach { (key, value) ->
                    runCatching { value }
                        .getOrNull()
                        ?.let { add(key, it) }
                }
            })


            json.add("device", JsonObject().apply {
                addProperty("brand", deviceInfo.brand)
                addProperty("codename", deviceInfo.device)
                addProperty("manufacturer", deviceInfo.manufacturer)
                addProperty("model", deviceInfo.model)
                addProperty("density", deviceInfo.densityDpi)
                addProperty("platform", deviceInfo.platform)
                addProperty("type", deviceInfo.deviceType)
                // Sent as width-by-height text, for example 1080x2400, or as JSON null when no
                // value is present.
                addProperty("screen_resolution", deviceInfo.first.value?.let { "${it.x}x${it.y}" })

                val memoryUsage = MemoryInfoReader.read(deviceInfo.context)
                // Integer division by 1,000,000 truncates, so 3,499,999,999 becomes 3499.
                addProperty("ram_available", memoryUsage.available / 1000000L)
                addProperty("ram_total", memoryUsage.total / 1000000L)
                addProperty("ram_is_low", if (memoryUsage.isLow) 1 else 0)
            })


            json.add("external_ids", JsonObject().apply {
                addProperty("adid", deviceInfo.adjustId)
                addProperty("advertising_id", deviceInfo.advertisingId)
                addProperty("installation_id", deviceInfo.firebaseInstanceId)
            })


            json.add("sys", JsonObject().apply {
                addProperty("limited_ad_tracking", if (deviceInfo.trackingEnabled) 1 else 0)
                addProperty("locales", deviceInfo.context.resources.configuration.locales.toLanguageTags())
                addProperty("os_version", deviceInfo.osVersion)
                addProperty("utc_offset", deviceInfo.timeZoneOffsetHours.toString())
            })

            val body = json.toString()
            val mediaType = "application/json".toMediaType()

            // With gzip the UTF-8 bytes are compressed first; without it OkHttp encodes the string
            // itself.
            val requestBody = if (gzip) {
                val bodyBytes = body.toByteArray(StandardCharsets.UTF_8)

                val outputStream = ByteArrayOutputStream()
                // use closes the GZIP stream, which writes its trailer; reading outputStream
                // before the close would give a truncated body.
                GZIPOutputStream(outputStream).use { gzip -> gzip.write(bodyBytes) }
                val compressedByteArray = outputStream.toByteArray()
                CONFIG.log(
                    Level.CONFIG,
                ) { "AAM-6901 | GZIP REQUEST: RAW: ${bodyBytes.size} bytes, compressed: ${compressedByteArray.size} bytes" }
                compressedByteArray.toRequestBody(mediaType)

            } else {
                body.toRequestBody(mediaType)
            }

            requestBuilder.post(requestBody)
            // Tells the server the body is gzipped, so it must follow the same flag as the body
            // branch above.
            if (gzip) {
                requestBuilder.header(HEADER_CONTENT_ENCODING, ENCODING_GZIP)
            }
            if (eTag.isNotEmpty()) {
                requestBuilder.header(HEADER_ETAG, eTag)
            }
            if (!sandboxId.isNullOrEmpty()) {
                requestBuilder.header(HEADER_EASYONE_SANDBOX_ID, sandboxId)
            }

            val request = requestBuilder.build()
            val call = client.newCall(request)

            // Cancellation is hooked before enqueue, so cancelling the coroutine at any point also
            // cancels the OkHttp call; ContinuationCallback resumes this with the response.
            val response = suspendCancellableCoroutine<Response> {
                it.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(ContinuationCallback(it))
            }

            // use closes the response after the branch, which is why the body is read into a
            // string inside it.
            response.use {
                val responseBody = response.body
                // Success is tested before 304. Any other code, or a 2xx without a body, becomes a
                // Failure carrying the status code and message.
                when {
                    response.isSuccessful && responseBody != null -> {
                        // A reply without the eTag header is stored with an empty eTag.
                        val eTag = response.header(HEADER_ETAG) ?: ""
                        DownloadResult.Success(
                            response.code,
                            ConfigResult.Success(responseBody.string(), eTag)
                        )
                    }

                    // 304 is not a 2xx code, so it falls through to here, and no body is read.
                    response.code == 304 -> DownloadResult.Success(
                        response.code,
                        ConfigResult.NotModified
                    )

                    else -> DownloadResult.Failure(response.code, response.message)
                }
            }
        }
    }

    /** How a config request failed, as its listener is told. */
    enum class Result { NoInternet, ConnectionError, Timeout }

    /**
     * Header names and values set on the request; the eTag header name is also read back from the
     * response.
     */
    private companion object {
        const val HEADER_EAID = "x-easy-eaid"
        const val HEADER_ETAG = "x-easy-etag"
        const val HEADER_EASYONE_SANDBOX_ID = "x-easy-sandbox-id"
        const val HEADER_CONTENT_ENCODING = "Content-Encoding"
        const val ENCODING_GZIP = "gzip"
    }
}
