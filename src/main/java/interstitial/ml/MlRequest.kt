/*
 * Sends ML event counts as a JSON POST with two identity headers and maps the HTTP status to a
 * DownloadResult, discarding the response body.
 */
package interstitial.ml

import com.google.gson.JsonObject
import download.DownloadRequest
import download.DownloadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.JsonConsumer
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

private const val EAID_HEADER      = "x-easy-eaid"
private const val EUID_HEADER      = "x-easy-euid"

/**
 * Network request with metrics to ML
 */
internal class MlRequest(
    private val url: String,
    private val easyAppId: String,
    private val euid: String,
    private val events: List<Pair<String, Int>>,
    private val contributors: Iterable<JsonConsumer>,
    private val cacheControl: CacheControl = CacheControl.FORCE_NETWORK
) : DownloadRequest<Unit> {

    override suspend fun execute(client: OkHttpClient): DownloadResult<Unit> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .header(EAID_HEADER, easyAppId)
            .header(EUID_HEADER, euid)
            .cacheControl(cacheControl)

        val json = JsonObject()
        val payload = JsonObject()
        // Each pair becomes one property of "payload"; a repeated name keeps only the last value,
        // so [("a",1),("a",3)] yields {"a":3}.
        events.forEach { event ->
            payload.addProperty(event.first, event.second)
        }
        json.add("payload", payload)
        // Contributors run after "payload" is added, each writing its own top-level keys.
        contributors.forEach { it.accept(json) }

        val reqBody = json.toString().toRequestBody("application/json".toMediaType())
        val response = client.newCall(
            request.post(reqBody)
                .build()
        ).execute()
        // The body is closed at once because the result is Unit, which releases the connection. An
        // IOException from execute is not caught here and leaves this method.
        response.body?.close()

        // isSuccessful covers codes 200 to 299; anything else, such as 404, becomes a Failure
        // carrying the status message.
        if (response.isSuccessful) {
            DownloadResult.Success(response.code, Unit)
        } else {
            DownloadResult.Failure(response.code, response.message)
        }
    }
}
