package consent.applies

import app.viewbinding.isDebuggable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Performs the `/applies` request */
class AppliesRequest(
    /** Context and network dependencies */
    private val context: AppliesDependencies,
    /** App id */
    private val easyAppId: String,
    /** Current session id */
    private val sessionId: Int,
    /** Version of the CMP */
    private val cmpVersion: Int,
    /** GPP section ids */
    private val gppSid: String,
    /** Last modification time of the GDPR consent settings, in milliseconds */
    private val tcfDate: Long,
    /** First modification time of the opt-in consent settings, in milliseconds */
    private val optinDate: Long

) : SingleOnSubscribe<Response> {

    /**
     * Every path signals the emitter exactly once: a network error, a response, or a caught
     * throwable.
     */
    override fun subscribe(emitter: SingleEmitter<Response>) {
        val connectionManager = context.connectionManager
        // Fails fast without a network, so no HTTP client is created.
        if (!connectionManager.isNetworkAvailable()) {
            emitter.onError(Exception("Network not available"))
            return
        }
        try {
            val httpClient = connectionManager.getHttpClient()

            // Build request
            val baseUrl = System.getProperty("consent.server.url") ?: if (context.context.isDebuggable) "https://consent-test.example" else "https://consent.example"
            // The module version and type are fixed for every request.
            val urlBuilder = Request.Builder()
                .url((baseUrl + "/api/v3/applies").toHttpUrl())
                .header("X-Easy-Eaid", easyAppId)
                .header("X-Easy-Module-Ver", "5.30.0")
                .header("X-Easy-Module-Type", "streamB")
                .header("X-Easy-Session", sessionId.toString())
                .header("X-Easy-CMP-Ver", cmpVersion.toString())

            // [Add IABTCF-specific headers]
            if (tcfDate > 0L) {
                // The pattern has a literal Z and the formatter is set to UTC, so the
                // time is UTC. A new formatter per call avoids SimpleDateFormat's lack
                // of thread safety.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(tcfDate)
                urlBuilder.header("X-Easy-TCF-Date", sdf)
            }

            // [Add US Privacy-specific headers]
            if (optinDate > 0L) {
                // Sent in whole seconds; for example 1500 ms becomes 1.
                urlBuilder.header("X-Easy-Optin-Date", (optinDate / 1000).toString())
            }

            // [Add IABGPP-specific headers]
            val request = urlBuilder
                .header("X-Easy-IABGPP-GppSID", gppSid)
                .get()
                .build()

            // Execute
            val response = httpClient.newCall(request).execute()
            // The response is handed on unclosed, so whoever receives it must close it.
            emitter.onSuccess(response)
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
