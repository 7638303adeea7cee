/*
 * Passes the x-easy-date header of responses from hosts that start with "cfg" and end in
 * "service.example" to ServerDateUpdater, which keeps only the first date it receives. Responses
 * pass through unchanged.
 */
package network2

import okhttp3.Interceptor
import okhttp3.Response

internal class DateInterceptor(
    private val serverDateUpdater: ServerDateUpdater,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val host = response.request.url.host
        if (host.startsWith("cfg") && host.endsWith("service.example")) {
            response.header("x-easy-date")?.let { date ->
                serverDateUpdater(date)
            }
        }
        return response
    }
}
