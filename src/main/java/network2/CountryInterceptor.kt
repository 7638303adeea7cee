/*
 * Passes the x-easy-country header of responses from hosts ending in "service.example" to the
 * country callback. The response is returned unchanged, and a missing header is ignored.
 */
package network2

import country.CountryCallback
import okhttp3.Interceptor
import okhttp3.Response

internal class CountryInterceptor(
    private val countryCallback: CountryCallback,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.request.url.host.endsWith("service.example")) {
            response.header("x-easy-country")?.let { country ->
                countryCallback(country)
            }
        }
        return response
    }
}
