/*
 * Fetches the HTML for a URL media source. On the repository's default dispatcher it builds a
 * NetworkRequest with empty headers and post data. The response goes to an HtmlLoadListener tied
 * to the ad callback, the repository's scope and dispatchers, and a fallback AdformError.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.internal.adform.html.AdformHtmlAd
import io.bidmachine.rendering.model.AdformError
import io.bidmachine.rendering.model.UrlMediaSource
import io.bidmachine.rendering.utils.NetworkRequest
import kotlinx.coroutines.withContext
import app.collections.b0_2

internal class LaunchHtmlLoad(
    private val callback: AdformHtmlAd.Callback,
    private val repository: MediaRepository,
    private val source: UrlMediaSource,
) {

    suspend fun run() {
        // run returns nothing; the caller hears of the outcome only through the listener's
        // callback.
        withContext(repository.dispatchers.default()) {
            val url = b0_2.T(source.urls)

            NetworkRequest(
                requestUrl = url,
                requestHeaders = HashMap(),
                postData = HashMap(),
                parser = NetworkRequest.ResponseParser(),
                listener = HtmlLoadListener(
                    callback = callback,
                    fallbackError = AdformError("Uri is null"),
                    scope = repository.scope,
                    dispatchers = repository.dispatchers,
                ),
            ).launch()
        }
    }

}
