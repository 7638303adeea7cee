/*
 * Saves the euid sent back in the x-easy-euid header of responses from hosts ending in
 * "service.example", so EuidHeaderInterceptor can send it on later requests.
 */
package network2

import app.euid.EuidProvider
import identification.Identification
import okhttp3.Interceptor
import okhttp3.Response

internal class EuidInterceptor : Interceptor {

    private val userIdStore: EuidProvider = Identification.requireValue()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.request.url.host.endsWith("service.example")) {
            response.header("x-easy-euid")?.let { euid ->
                userIdStore.setEuid(euid)
            }
        }
        return response
    }
}
