/*
 * Downloads a media file through the repository and returns it as a file Uri, caching the file
 * under the key on success.
 */
package io.bidmachine.rendering.internal.repository

import android.net.Uri
import io.bidmachine.rendering.model.UrlMediaSource

internal class LoadFileUri(
    private val repository: MediaRepository,
    private val source: UrlMediaSource,
    private val key: Any,
) {

    suspend fun run(): Result<Uri> {
        val result = repository.downloadFile(source)
        val file = result.getOrNull()
        return if (file != null) {
            repository.cache.value?.put(file, key)
            Result.success(Uri.fromFile(file))
        } else {
            // A failed download without an exception becomes a generic Exception.
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }

}
