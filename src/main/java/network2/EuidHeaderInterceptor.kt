/*
 * Adds the stored euid as an x-easy-euid request header for hosts ending in "service.example",
 * replacing any existing value of that header. Other hosts, and a null or empty euid, leave the
 * request's headers unchanged.
 */
package network2

import app.euid.EuidProvider
import identification.Identification
import okhttp3.Interceptor
import okhttp3.Response

internal class EuidHeaderInterceptor : Interceptor {

    private val userIdStore: EuidProvider = Identification.requireValue()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.url.host.endsWith("service.example")) {
            val requestBuilder = request.newBuilder()
            val euid = userIdStore.getEuid()
            if (!euid.isNullOrEmpty()) {
                requestBuilder.header("x-easy-euid", euid)
            }
            request = requestBuilder.build()
        }
        return chain.proceed(request)
    }
}
