/*
 * Passes a media source to the repository's loader. Only UrlMediaSource is handled; any other type
 * fails at once.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.model.MediaSource
import io.bidmachine.rendering.model.UrlMediaSource

internal class ResolveMediaSource(
    private val source: MediaSource,
    private val repository: MediaRepository,
    private val key: Any,
) {

    suspend fun run(): Result<Any?> {
        return if (source is UrlMediaSource) {
            repository.loadSource(source, key)
        } else {
            // The failure message embeds the source's string form.
            Result.failure(Exception("Unsupported media source type: $source"))
        }
    }

}
