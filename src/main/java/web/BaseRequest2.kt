/*
 * Builds an uncached GET request for the given URL, adding the advertising id as a gps_adid query
 * parameter.
 */
package web

import download.Downloader
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Base downloader for building basic get requests.
 */
internal abstract class BaseRequest<T>(
    val url: String,
    val advertisingId: String?,
) : Downloader<T> {

    val cacheControl = CacheControl.FORCE_NETWORK

    /**
     * toHttpUrl throws IllegalArgumentException when url is not a valid http or https URL.
     */
    @Throws(IllegalArgumentException::class)
    fun buildRequest(): Request {
        val urlBuilder = url.toHttpUrl().newBuilder()
            .addQueryParameter("gps_adid", advertisingId)
        return Request.Builder()
            .get()
            .url(urlBuilder.build())
            .cacheControl(cacheControl)
            .build()
    }

}
