/*
 * Sends a blocking HTTP DELETE to /api/v1/device on the consent server. The device is identified
 * by its Google advertising ID and euid in headers, and the JSON body holds reason 1.
 */
package app.agate

import android.content.Context
import app.viewbinding.isDebuggable
import org.json.JSONObject
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import network2.ConnectionManager
import identification.Identification
import consent.module.ConsentModule

internal class SendDeleteMyDataRequestCoroutine(
    private val context: Context
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun invoke() {
        // Any failure is swallowed so the stop sequence carries on. This covers a missing
        // Identification value, a client that cannot be built or a network error. The response
        // status is never checked.
        try {
            val identification = Identification.requireValue()
            val eaid = identification.getGoogleAdId()
            val euid = identification.getEuid()

            val httpClient = ConnectionManager.getOrCreate(context).getHttpClient()

            ConsentModule.instance.info("[StopAppManager] Send delete my data request.")

            // The base URL comes from the consent.server.url system property if it is set.
            // Otherwise debuggable builds use the test host and others use the production host.
            httpClient.newCall(
                request = Request.Builder()
                    .url("${System.getProperty("consent.server.url") ?: if (context.isDebuggable) "https://consent-test.vendor.example" else "https://consent.vendor.example"}/api/v1/device".toHttpUrl())
                    .header("x-easy-eaid", eaid)
                    .header("x-easy-euid", euid)
                    .delete(
                        body = JSONObject()
                            .put("reason", 1)
                            .toString()
                            .toRequestBody("application/json".toMediaTypeOrNull())
                    ).build()
            ).execute()
        } catch (error: Throwable) {
            // no-op
        }
    }
}
