/*
 * Resolves a video Uri through the repository and passes either the Uri or an AdformError to the
 * ad callback, using the repository's deliver methods.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.internal.adform.video.AdformVideoAd
import io.bidmachine.rendering.model.AdformError
import io.bidmachine.rendering.model.UrlMediaSource

internal class ResolveVideoUri(
    private val repository: MediaRepository,
    private val source: UrlMediaSource,
    private val key: Any,
    private val callback: AdformVideoAd.Callback,
) {

    suspend fun run() {
        val result = repository.resolveVideoUri(source, key)
        val uri = result.getOrNull()
        if (uri != null) {
            repository.deliverUri(callback, uri)
        } else {
            val throwable = result.exceptionOrNull() ?: Exception("Unknown error")
            // A throwable without a message still yields an AdformError reading "Unknown error".
            val error = AdformError(throwable.message ?: "Unknown error")
            repository.deliverError(callback, error)
        }
    }

}
