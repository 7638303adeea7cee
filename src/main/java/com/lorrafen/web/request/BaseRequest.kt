/*
 * Builds OkHttp GET and POST requests for the fixed url, by default skipping the cache through
 * FORCE_NETWORK. The requests are only built and never sent here.
 */
package com.lorrafen.web.request

import androidx.annotation.Keep
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Keep
open class BaseRequest(
    val client: OkHttpClient,
    val url: String
) {

    @JvmOverloads
    fun createGetRequest(cacheControl: CacheControl = CacheControl.FORCE_NETWORK): Request {
        return Request.Builder()
            .url(url)
            .cacheControl(cacheControl)
            .get()
            .build()
    }

    @JvmOverloads
    fun createPostRequest(
        requestBody: RequestBody,
        cacheControl: CacheControl = CacheControl.FORCE_NETWORK
    ): Request {
        return Request.Builder()
            .url(url)
            .cacheControl(cacheControl)
            .post(requestBody)
            .build()
    }
}
