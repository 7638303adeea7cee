/*
 * Sends one consent sync POST when an RxJava Single is subscribed, and delivers the OkHttp
 * response through the emitter. SyncDependencies supplies the network check, the HTTP client and
 * the Gson that serializes the DTO. The constructor values become identifying headers. Each
 * subscription builds and executes a fresh call on the subscribing thread.
 */
package app.consent.sync

import app.viewbinding.isDebuggable
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ConsentSyncRequest(
    private val deps: SyncDependencies,
    private val installationId: String,
    private val advertisingId: String,
    private val eaid: String,
    private val cmpVersion: Int,
    private val session: Int,
    private val payload: SyncRequestDto,
    private val gppSid: String
) : SingleOnSubscribe<Response> {
    /**
     * Any failure, including no network, goes to apiMessage.onError instead of being thrown, and a
     * response is passed to apiMessage.onSuccess.
     */
    override fun subscribe(apiMessage: SingleEmitter<Response>) {
        runCatching {
            // Checking connectivity first makes an offline device fail fast, before any request is
            // built. runCatching turns the thrown exception into onError.
            if (!deps.connectionManager.isNetworkAvailable()) {
                throw Exception("Network not available")
            }
            val client = deps.connectionManager.getHttpClient()

            // The base host comes from the consent.server.url system property when it is set.
            // Otherwise a debuggable app uses the test host and any other app uses the other host.
            // ApiPath is then appended, and a malformed result makes toHttpUrl throw into onError.
            val request = Request.Builder()
                .header("X-Easy-Installation-Id", installationId)
                .header("X-Easy-Advertising-Id", advertisingId)
                .header("X-Easy-Eaid", eaid)
                .header("X-Easy-Module-Ver", "5.30.0")
                .header("X-Easy-Module-Type", "streamB")
                .header("X-Easy-CMP-Ver", cmpVersion.toString())
                .header("X-Easy-Session", session.toString())
                .apply {
                    // An empty gppSid leaves the GPP header out entirely rather than sending a
                    // blank value.
                    if (gppSid.isNotEmpty()) {
                        header("X-Easy-IABGPP-GppSID", gppSid)
                    }
                }
                .url(
                    ((System.getProperty("consent.server.url") ?: if (deps.context.isDebuggable) "https://consent-test.provider.example"
                    else "https://consent.provider.example") + ApiPath).toHttpUrl()
                )
                .post(
                    deps.gson.toJson(payload, SyncRequestDto::class.java).toRequestBody(
                        contentType = "application/json".toMediaTypeOrNull()
                    )
                ).build()
                .let { client.newCall(it) }

            // This call blocks until the response arrives. HTTP error statuses still reach
            // onSuccess, and only thrown exceptions reach onError.
            request.execute()
        }.onSuccess {
            apiMessage.onSuccess(it)
        }.onFailure {
            apiMessage.onError(it)
        }
    }

    companion object {
        private const val ApiPath = "/api/v3/applies"
    }
}
