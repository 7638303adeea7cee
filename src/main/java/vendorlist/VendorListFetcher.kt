/*
 * Fetches the vendor list over HTTP as an RxJava Single source and emits the resolved language
 * paired with the raw JSON body. On subscription it checks connectivity and builds the URL from a
 * system property or the debuggable flag, plus the optional version. It then runs the call
 * synchronously on the subscribing thread and checks the status, the body and the JSON. Finally it
 * resolves the language from a response header. Every failure goes to the emitter as an error.
 */
package vendorlist

import app.viewbinding.isDebuggable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class VendorListFetcher(private val deps: NetworkContext,
    private val language: String,
    private val vendorListVersion: Int) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(callback: SingleEmitter<Pair<String, String>>) {
        if (!deps.connectionManager.isNetworkAvailable()) {
            callback.onError(Exception("Network not available"))
            return
        }

        val httpClient = deps.connectionManager.getHttpClient()
        val requestBuilder = Request.Builder()
            .header("Accept-Language", language)
            .header("X-Easy-Module-Ver", "5.30.0")
            .header("X-Easy-Module-Type", "streamB")

        // Example: version 5 gives <host>/api/v3/vendor_list?v=5; version 0 or below requests the
        // list with no version query. The consent.vendorlist.url property overrides both hosts.
        val url = buildString {
            val baseHost = System.getProperty("consent.vendorlist.url") ?: if (deps.context.isDebuggable) "https://consent-test.provider.example" else "https://consent.provider.example"
            append(baseHost)
            append("/api/v3/vendor_list")
            if (vendorListVersion > 0) {
                append("?v=$vendorListVersion")
            }
        }

        // execute() blocks and sits before the try, so the catch and finally only apply once a
        // response exists.
        val httpResponse = httpClient.newCall(requestBuilder.url(url.toHttpUrl()).get().build()).execute()
        try {
            require(httpResponse.isSuccessful) { "Unsuccessful response: ${httpResponse.code}" }
            val data = httpResponse.body?.string()?.takeIf { it.isNotEmpty() }
                ?: throw Exception("Empty response body")
            // The JSON is parsed only to reject malformed bodies. A JSONException reaches the
            // catch, and the unparsed string is what gets emitted.
            JSONObject(data)
            // Fall back to the requested language without its region part
            val nonFallbackLang = httpResponse.header("X-Easy-Consent-Language").takeIf { !it.isNullOrEmpty() }
                ?: language.substringBefore('-').lowercase()
            // Example: with no header, "en-GB" yields "en". A language starting with '-' yields an
            // empty code and fails here.
            if (nonFallbackLang.isEmpty()) {
                throw Exception("Error: language code must not be empty!")
            }
            callback.onSuccess(Pair(nonFallbackLang, data))
        } catch (e: Exception) {
            // Once the subscriber has disposed, the error is dropped; the finally still closes the
            // response.
            if (callback.isDisposed) return
            callback.onError(e)
        } finally {
            httpResponse.close()
        }
    }
}
